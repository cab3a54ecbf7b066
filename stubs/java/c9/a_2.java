// Kotlin's kotlin.internal.jdk7.JDK7PlatformImplementations (shrunk name c9.a_2), as the app bundles it.
package c9;

public class a_2 extends b9.a_2 {

  /**
   * @param throwable       a {@link Throwable}.
   * @param suppressedThrowable a {@link Throwable} to be added to the suppressed exceptions of
   *     `throwable`.
   */
  @Override
  public final void a(
      Throwable throwable, Throwable suppressedThrowable) {
    // Both arguments are checked before linking; addSuppressed also rejects a throwable
    // suppressing itself.
    f9.a_2.d(throwable, "cause");
    f9.a_2.d(suppressedThrowable, "exception");
    throwable.addSuppressed(suppressedThrowable);
  }
}
