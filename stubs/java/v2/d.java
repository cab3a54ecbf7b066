// Stand-in for an ExoPlayer decoder class (not served here): plain.
package v2;

public class d {
}
