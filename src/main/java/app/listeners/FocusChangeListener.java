/*
 * Reacts to focus changes on several screens, choosing the behaviour from kind and casting target
 * to match. Kind 0 dims whichever of the seasons and episodes pickers is not active, 1 swaps the
 * trailer icon and text colour, and 2 relabels the VLC options text. Any other kind treats target
 * as a category row holder and animates MovieActivity's static category title and speed key hint.
 * Both kind 1 and the default write to static MovieActivity fields rather than to fields of
 * target.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.lorretec.mooda.Activities.EpisodesActivity;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;
import app.adapters.CategoryAdapter;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    private final int kind;
    private final Object target;

    public FocusChangeListener(int kind, Object target) { this.kind = kind; this.target = target; }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        switch (kind) {
            case 0:
                // Focus brightens seasonsPicker to full opacity and fades episodesPicker to 0.2.
                // Losing focus swaps the two values, so exactly one picker looks active at a time.
                if (hasFocus) {
                    EpisodesActivity activity = (EpisodesActivity) target;
                    activity.seasonsPicker.setAlpha(1.0f);
                    activity.episodesPicker.setAlpha(0.2f);
                } else {
                    EpisodesActivity activity = (EpisodesActivity) target;
                    activity.seasonsPicker.setAlpha(0.2f);
                    activity.episodesPicker.setAlpha(1.0f);
                }
                break;
            case 1:
                if (hasFocus) {
                    // This uses MovieActivity's static trailer views, so they must exist before
                    // focus changes. target only supplies the resources for the colors.
                    MovieActivity.trailerIcon.setImageResource(R.drawable.ic_trailer_focused);
                    MovieActivity.trailerText.setTextColor(((Context)target).getResources().getColor(android.R.color.white));
                } else {
                    MovieActivity.trailerIcon.setImageResource(R.drawable.ic_trailer);
                    MovieActivity.trailerText.setTextColor(((Context)target).getResources().getColor(android.R.color.darker_gray));
                }
                break;
            case 2:
                ((VLCPlayer)target).optionsText.setText(hasFocus ? R.string.vlc_overlay_reset : R.string.vlc_overlay_options);
                break;
            default:
                ViewPropertyAnimator animatorShow;
                CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder)target;
                if (hasFocus) {
                    // Both values come from the adapter's categories list at the holder's current
                    // position, so the holder must be bound to a position when focus arrives.
                    int category_id = holder.adapter.categories.get(holder.getAdapterPosition()).category_id;
                    String category_name = holder.adapter.categories.get(holder.getAdapterPosition()).category_name;
                    // Special categories use localized titles
                    if (category_id == 0) {
                        category_name = holder.adapter.context.getString(R.string.channel_category_all_title);
                    } else if (category_id == -1) {
                        category_name = holder.adapter.context.getString(R.string.channel_category_favorite_title);
                    }

                    // The resolved name, localized for ids 0 and -1 and raw for every other id,
                    // becomes the shared title text.
                    MovieActivity.focusCategoryText.setText(category_name);

                    // On focus, the title fades in to full opacity over 500 ms while the speed key
                    // hint fades out completely. ViewPropertyAnimator starts both on the next
                    // frame without an explicit start call.
                    MovieActivity.focusCategoryText.
                            animate().alpha(1).
                            setDuration(500L).setInterpolator(new AccelerateInterpolator());

                    animatorShow = MovieActivity.speedKeyInfoLayout.
                            animate().alpha(0).
                            setDuration(500L);
                    animatorShow.setInterpolator(new AccelerateInterpolator());
                } else {
                    // Losing focus reverses this with a decelerating curve: the title fades to 0
                    // and the hint returns to 0.6 rather than 1, so it stays partly transparent at
                    // rest.
                    MovieActivity.focusCategoryText.
                            animate().alpha(0).
                            setDuration(500L).setInterpolator(new DecelerateInterpolator());

                    animatorShow = MovieActivity.speedKeyInfoLayout.
                            animate().alpha(0.6f).
                            setDuration(500L);
                    animatorShow.setInterpolator(new DecelerateInterpolator());
                }
                break;
        }
    }
}
