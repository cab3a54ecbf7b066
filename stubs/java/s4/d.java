// Stand-in for ExoPlayer's util.Consumer (not served here).
package s4;

public interface d {
    void accept(Object value);
}
