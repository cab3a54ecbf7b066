// Stand-in for ExoPlayer's Timeline under its renamed name (not served here): plain, empty.
package player;

public class Timeline {
    public boolean isEmpty() {
        // Always true here, unlike ExoPlayer, which checks the window count.
        return true;
    }

    public Period getPeriodByUid(Object uid, Period period) {
        return period;
    }

    public static class Period {
        public long positionInWindowUs;
    }
}
