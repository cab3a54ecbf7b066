// Stand-in for Firebase platforminfo's LibraryVersionComponent (second renamed name).
package versioning;

import android.content.Context;

public final class VersionInfo {
    public interface Extractor {
        String extract(Context context);
    }
}
