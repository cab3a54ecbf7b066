// Stand-in for an ExoPlayer HLS internal (not served here): plain.
package a4;

public class n {
    public void D() {
    }
}
