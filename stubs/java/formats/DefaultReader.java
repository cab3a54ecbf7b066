// Stand-in for an ExoPlayer extractor under its renamed name (not served here): plain.
package formats;

public class DefaultReader implements source.Reader {
    public final int flags;

    public DefaultReader(int flags) {
        this.flags = flags;
    }
}
