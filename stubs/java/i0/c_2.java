// Stand-in for AndroidX Core's ContentInfoCompat under its shrunk name (only a library copy names it): plain holder.
package i0;

import android.content.ClipData;

public final class c_2 {
    public ClipData a;
    public int b;
    public int c;
}
