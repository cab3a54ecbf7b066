package app.callbacks;

/**
 * The activity whose catch-up overlay shows a TimeShiftAdapter. The adapter casts it back to
 * the activity, so it declares no methods.
 */
public interface OverlayListener {
}
