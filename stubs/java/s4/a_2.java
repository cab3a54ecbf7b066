// Stand-in for ExoPlayer's Assertions (not served here).
package s4;

public final class a_2 {
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T e(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }
}
