// Stand-in for an ExoPlayer source-package interface (not served here): plain.
package v3;

public interface z_2 {
    interface a_2 {
    }
}
