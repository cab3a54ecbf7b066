// Stand-in for ExoPlayer's MediaSource under its renamed name (not served here).
package mediasource;

public interface MediaSource {
    /** MediaPeriodId */
    class PeriodId {
        public Object periodUid;

        public boolean isAd() {
            // Always false here, unlike ExoPlayer, where it is true once an ad group index is set.
            return false;
        }
    }
}
