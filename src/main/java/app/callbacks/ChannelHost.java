package app.callbacks;

/**
 * The activity that hosts a ChannelAdapter. Users cast it back to the activity, so it
 * declares no methods.
 */
public interface ChannelHost {
}
