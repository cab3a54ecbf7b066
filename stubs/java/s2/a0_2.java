// Stand-in for an ExoPlayer core internal (not served here): plain.
package s2;

public final class a0_2 {
    public interface e_2 {
    }
}
