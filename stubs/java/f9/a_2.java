// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics (shrunk name f9.a_2).
package f9;

public final class a_2 {
	private a_2() {
	}

	// checkNotNullParameter: a null argument is refused with the parameter's name.
	public static void d(Object value, String paramName) {
		if (value == null) {
			throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
		}
	}
}
