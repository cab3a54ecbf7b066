// Stand-in for ExoPlayer's FlacStreamMetadata (not served here): plain.
package z2;

public class p_2 {
    public int e;
    public long j;
}
