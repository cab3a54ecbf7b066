package app.callbacks;

/**
 * Takes the row focus of a ChannelAdapter. OverlayFocusListener casts it back to the
 * activity, so it declares no methods.
 */
public interface EpgListener {
}
