// Stand-in for ExoPlayer's util.Consumer under its renamed name (not served here).
package playerutil;

public interface Consumer {
    void accept(Object value);
}
