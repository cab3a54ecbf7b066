// Stand-in for AndroidX Core's OnReceiveContentListener under its shrunk name (only a library copy names it).
package i0;

import android.view.View;

public interface n {
    c_2 a(View view, c_2 payload);
}
