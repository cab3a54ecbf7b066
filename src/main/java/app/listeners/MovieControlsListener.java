/*
 * Holds a MovieActivity reference and declares no methods; the work it stands for is done
 * elsewhere through that activity.
 */
package app.listeners;

import com.lorretec.mooda.Activities.MovieActivity;

/**
 * The visibility listener of the movie preview's control view: TextUpdateTask releases the
 * preview player through its activity.
 */
public final class MovieControlsListener {
    public final MovieActivity activity;

    public MovieControlsListener(MovieActivity activity) {
        this.activity = activity;
    }
}
