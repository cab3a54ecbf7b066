// Stand-in for ExoPlayer's SeekMap under its renamed name (not served here).
package extractor;

/**
 * getSeekPoints is missing here; ExoPlayer's SeekMap requires it of every map.
 */
public interface SeekMap {
    long getDurationUs();
    boolean isSeekable();

    class Unseekable implements SeekMap {
        private final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }
    }
}
