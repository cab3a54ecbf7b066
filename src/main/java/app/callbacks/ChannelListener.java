package app.callbacks;

/**
 * Takes the row clicks of a ChannelAdapter. InfoAndRowClickListener casts it back to the
 * activity, so it declares no methods.
 */
public interface ChannelListener {
}
