// Stand-in for ExoPlayer's AnalyticsListener (not served here): the callbacks the code calls, as shrunk.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    void z();
    void q();
    void M();
    void u();
    void p();
    void i();
    void A();
    void E();
    void p0();
    void l0();
    void U();

    final class EventTime {
    }
}
