// Stand-in for Play services' LifecycleFragmentImpl (R8 name), a platform fragment holding the tagged callbacks.
package b5;

import android.app.Fragment;

import java.util.HashMap;
import java.util.WeakHashMap;

public class y0_2 extends Fragment implements f_2 {
    public static final WeakHashMap t = new WeakHashMap();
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
