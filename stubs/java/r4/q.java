// Stand-in for ExoPlayer's DefaultHttpDataSource and its Factory (not served here): plain, keeps its settings.
package r4;

public class q {
    public static final class a_2 {
        public final y_2 a = new y_2();
        public boolean e;
    }
}
