// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics (shrunk name f9.a_2).
package f9;

public final class a_2 {
    private a_2() {
    }

    // checkNotNullParameter; nothing is checked here.
    public static void d(Object value, String paramName) {
    }
}
