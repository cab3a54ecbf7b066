/*
 * Click handler whose behaviour is fixed by the mode given at construction. In mode 0 it empties
 * MovieActivity's static search field in place, and every other mode returns without effect.
 */
package app.listeners;

import android.text.Editable;
import android.view.View;

import com.lorretec.mooda.Activities.MovieActivity;

import java.util.Objects;

/**
 * Mode 0 clears the search text in {@link MovieActivity}; any other mode does nothing.
 */
public final class ClearSearchClickListener implements View.OnClickListener {

    public final int mode;

    public ClearSearchClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Editable text = MovieActivity.searchBar.getText();
                // A missing Editable throws NullPointerException here instead of being passed
                // over.
                Objects.requireNonNull(text);
                text.clear();
                return;
            default:
                return;
        }
    }
}
