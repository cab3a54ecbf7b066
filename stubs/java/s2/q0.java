// Stand-in for ExoPlayer's PlaybackInfo (not served here): plain; the copy methods return changed copies.
package s2;

public final class q0 {
    public int e = 1;
    public Object b;
    public long q;
    public long r;
    public long s;

    private q0 copy() {
        q0 info = new q0();
        info.e = e;
        info.b = b;
        info.q = q;
        info.r = r;
        info.s = s;
        return info;
    }

    public q0 f(int playbackState) {
        q0 info = copy();
        info.e = playbackState;
        return info;
    }

    public q0 a(Object loadingPeriodId) {
        q0 info = copy();
        info.b = loadingPeriodId;
        return info;
    }
}
