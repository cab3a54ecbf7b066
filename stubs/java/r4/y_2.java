// Stand-in for ExoPlayer's HttpDataSource.RequestProperties (not served here): plain, keeps the headers.
package r4;

import java.util.HashMap;
import java.util.Map;

public final class y_2 {
    public final HashMap<String, String> a = new HashMap<>();
    public Map<String, String> b;
}
