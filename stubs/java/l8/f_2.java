// Stand-in for Firebase platforminfo's LibraryVersionComponent (R8 name); a_2 is its VersionExtractor.
package l8;

import android.content.Context;

public final class f_2 {
    public interface a_2 {
        String g(Context context);
    }
}
