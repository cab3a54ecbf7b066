package c9;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class a_2 extends PlatformImplementations {

  /**
   * @param throwable       a {@link Throwable}.
   * @param suppressedThrowable a {@link Throwable} to be added to the suppressed exceptions of
   *     `throwable`.
   */
  @Override
  public final void addSuppressed(
      Throwable throwable, Throwable suppressedThrowable) {
    // Both arguments are checked before linking; addSuppressed also rejects a throwable
    // suppressing itself.
    Intrinsics.checkNotNullParameter(throwable, "cause");
    Intrinsics.checkNotNullParameter(suppressedThrowable, "exception");
    throwable.addSuppressed(suppressedThrowable);
  }
}
