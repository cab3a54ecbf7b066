/*
 * The fields are static flags shared across threads; volatile makes a write on one thread visible
 * on another without locking.
 */
package app.guide;

// Where the guide file lies, and whether the guide has been read.
public final class GuideState {
    // True once GuideUpdateTask has finished reading the XMLTV guide.
    public static volatile boolean ready;
    // The app's shared_prefs directory, where the guide file is stored.
    public static volatile String directory;

    private GuideState() {
    }
}
