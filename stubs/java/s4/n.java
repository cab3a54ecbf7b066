// Stand-in for ExoPlayer's util.Log (not served here): forwards to android.util.Log.
package s4;

public final class n {
    public static void c(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
