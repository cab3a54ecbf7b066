// Stand-in for ExoPlayer's BinarySearchSeeker (not served here): plain.
package z2;

public class a_2 {
    /** SeekTimestampConverter */
    public interface d {
        long c(long timeUs);
    }
}
