package app.callbacks;

/**
 * Takes the row clicks of a TimeShiftAdapter (a catch-up programme to play). It is cast back
 * to the activity, so it declares no methods.
 */
public interface TrackListener {
}
