package app.callbacks;

/**
 * The activity that hosts an EpisodeAdapter. SelectionClickListener plays a clicked episode row in
 * it through ClickHandler, so it declares no methods.
 */
public interface EpisodeCallback {
}
