// Stand-in for ExoPlayer's Assertions under its renamed name (not served here).
package playerutil;

public final class Assertions {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
