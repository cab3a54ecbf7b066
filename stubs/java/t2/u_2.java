// Stand-in for ExoPlayer's AnalyticsCollector (not served here): plain, keeps event times and listeners.
package t2;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class u_2 {
    public final Map<Integer, v.a_2> t = new HashMap<>();
    public final s4.m_2 u = new s4.m_2();
    public final s4.i_2 w = new s4.i_2(Looper.getMainLooper());

    public v.a_2 m0() {
        return new v.a_2();
    }

    public void r0(v.a_2 eventTime, int eventFlag, s4.m_2.a_2 event) {
        t.put(eventFlag, eventTime);
        u.b(eventFlag, event);
        u.a();
    }
}
