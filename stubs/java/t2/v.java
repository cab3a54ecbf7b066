// Stand-in for ExoPlayer's AnalyticsListener (not served here): the callbacks the code calls, as shrunk.
package t2;

public interface v {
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

    /** AnalyticsListener.EventTime */
    final class a_2 {
    }
}
