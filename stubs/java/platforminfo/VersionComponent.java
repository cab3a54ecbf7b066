// Stand-in for Firebase platforminfo's LibraryVersionComponent (renamed).
package platforminfo;

import android.content.Context;

public final class VersionComponent {
    public interface VersionExtractor {
        String extract(Context context);
    }
}
