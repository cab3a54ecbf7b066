// Stand-in for ExoPlayer's PlaylistTimeline under its renamed name (not served here): plain.
package player;

public class PlaylistTimeline extends Timeline {
    public Timeline[] timelines = new Timeline[0];

    @Override
    public boolean isEmpty() {
        // ExoPlayer counts the children's windows instead, so children that are all empty make it
        // empty.
        return timelines.length == 0;
    }
}
