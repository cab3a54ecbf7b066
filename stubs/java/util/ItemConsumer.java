// Stand-in for ExoPlayer's util.Consumer under a second renamed name (not served here).
package util;

public interface ItemConsumer {
    void accept(Object value);
}
