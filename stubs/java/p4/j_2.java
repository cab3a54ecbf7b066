// Stand-in for ExoPlayer's TrackSelectionArray (not served here): plain.
package p4;

public class j_2 {
}
