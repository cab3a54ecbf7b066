// Stand-in for ExoPlayer's DefaultRenderersFactory (not served here): plain, keeps the extension renderer mode.
package s2;

import android.content.Context;

public class m_2 {
    public final Context a;
    public int b;

    public m_2(Context context) {
        this.a = context;
    }
}
