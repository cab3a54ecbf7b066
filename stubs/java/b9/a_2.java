// Stand-in for Kotlin's kotlin.internal.PlatformImplementations (shrunk name b9.a_2).
package b9;

public class a_2 {
    // Links suppressedThrowable to throwable; the base platform has nothing to link.
    public void a(Throwable throwable, Throwable suppressedThrowable) {
    }
}
