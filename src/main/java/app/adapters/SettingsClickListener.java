/*
 * Handles a settings row click: it rebinds the previously selected row, stores this row as
 * selected and rebinds it, then tells SettingsActivity to switch page only when the page differs.
 * The adapter's listener must be a SettingsActivity, or the cast throws.
 */
package app.adapters;

import android.view.View;

import com.lorretec.mooda.Activities.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final int position;
    public final SettingsAdapter adapter;

    public SettingsClickListener(SettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyItemChanged(adapter.selectedPosition);
        int pos = position;
        adapter.selectedPosition = pos;
        adapter.notifyItemChanged(pos);
        SettingsActivity activity = (SettingsActivity) adapter.listener;
        if (activity.selectedPage != pos) {
            activity.selectedPage = pos;
            activity.showSelectedFragment();
        }
    }
}
