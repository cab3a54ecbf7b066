// Stand-in for ExoPlayer's LoadEventInfo (not served here): plain.
package v3;

public class o_2 {
}
