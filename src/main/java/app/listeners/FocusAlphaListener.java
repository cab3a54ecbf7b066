/*
 * Focus handler that shows which of two side-by-side views is active. The focused part is set to
 * full alpha and the other is dimmed; which views are changed depends on kind and on the activity
 * passed in.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.EpisodesActivity;
import com.lorretec.mooda.Activities.HelpActivity;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;

public final class FocusAlphaListener implements View.OnFocusChangeListener {

    public final Activity target;
    /**
     * Selects the screen: 0 ChannelActivity, 1 EpisodesActivity, 2 HelpActivity, 3 MovieActivity,
     * and any other value VLCPlayer. The activity passed in must match this kind or the cast
     * fails.
     */
    public final int kind;
    public FocusAlphaListener(Activity activity, int kind) {
        super();
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            // Focus dims the help text to 0.3 and shows the help list at 1.0; losing focus
            // reverses this.
            case 0:
                Activity activity = this.target;
                ((ChannelActivity) activity).helpText.setAlpha(hasFocus ? 0.3F : 1.0F);
                ((ChannelActivity) activity).helpList.setAlpha(hasFocus ? 1.0F : 0.3F);
                break;
            // Uses 0.2 rather than 0.3 for the dimmed picker. The episode picker's alpha of
            // exactly 1.0 is what EpisodeScrollListener checks before syncing seasons.
            case 1:
                Activity episodes = this.target;
                if (hasFocus) {
                    ((EpisodesActivity) episodes).episodesPicker.setAlpha(1.0F);
                    ((EpisodesActivity) episodes).seasonsPicker.setAlpha(0.2F);
                } else {
                    ((EpisodesActivity) episodes).episodesPicker.setAlpha(0.2F);
                    ((EpisodesActivity) episodes).seasonsPicker.setAlpha(1.0F);
                }
                break;
            // Same 0.3 and 1.0 pattern as kind 0, applied to the help screen's views.
            case 2:
                HelpActivity helpActivity = (HelpActivity) this.target;
                helpActivity.helpText.setAlpha(hasFocus ? 0.3F : 1.0F);
                helpActivity.helpListView.setAlpha(hasFocus ? 1.0F : 0.3F);
                break;
            // The movie picker is bright while focused and the category list is dimmed; losing
            // focus reverses this.
            case 3:
                ((MovieActivity) this.target).moviePicker.setAlpha(hasFocus ? 1.0F : 0.3F);
                ((MovieActivity) this.target).categoryRecycler.setAlpha(hasFocus ? 0.3F : 1.0F);
                break;
            // Changes no alpha here; only the options label text switches between two strings
            // depending on focus.
            default:
                ((VLCPlayer) this.target).optionsText.setText(hasFocus ? R.string.vlc_overlay_subtitle : R.string.vlc_overlay_options);
        }
    }
}
