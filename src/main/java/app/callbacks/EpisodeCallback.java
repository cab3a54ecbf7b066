package app.callbacks;

/**
 * The activity that hosts an EpisodeAdapter. SelectionClickListener reads it but calls nothing on
 * it, so it declares no methods.
 */
public interface EpisodeCallback {
}
