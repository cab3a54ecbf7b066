// Stand-in for Play services' SupportLifecycleFragmentImpl (R8 name), for FragmentActivity hosts.
package b5;

import java.util.HashMap;
import java.util.WeakHashMap;

public class a1_2 implements f_2 {
    public static final WeakHashMap k0 = new WeakHashMap();
    public boolean B;
    private final HashMap<String, Object> callbacks = new HashMap<>();

    @Override
    public Object b(Class type, String tag) {
        return type.cast(callbacks.get(tag));
    }

    @Override
    public void a(String tag, Object callback) {
        // Repeated tags replace here; Play services throws instead.
        callbacks.put(tag, callback);
    }
}
