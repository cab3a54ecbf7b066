// Stand-in for an ExoPlayer AnalyticsCollector listener lambda (not served here): plain.
package t2;

public final class g_2 implements s4.m_2.a_2 {
    public final v.a_2 a;
    public final int b;

    public g_2(v.a_2 eventTime, int kind) {
        this.a = eventTime;
        this.b = kind;
    }

    @Override
    public void b(Object listener) {
    }
}
