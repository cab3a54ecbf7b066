package app.callbacks;

/**
 * Takes the row clicks of an EndChannelAdapter. ClickHandler casts it back to the activity,
 * so it declares no methods.
 */
public interface EndChannelListener {
}
