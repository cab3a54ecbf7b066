/*
 * Moves the episodes or seasons picker one step per D-pad up or down press, keeping the selected
 * index and scrolling the picker to match. Indexes wrap: up from the first item goes to the last,
 * down from the last goes to the first. A step only happens while the activity's gate flag for
 * that picker is set, and the listener clears it after each step, so presses arriving before the
 * scroll settles are consumed without moving. Only key-down events act; key-up events return false
 * so other handlers still see them.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.Activities.EpisodesActivity;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

public final class EpisodeKeyListener implements View.OnKeyListener {

    public final EpisodesActivity activity;
    public final int kind;

    public EpisodeKeyListener(EpisodesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            // kind 0 steps through the episodes, any other kind through the seasons
            case 0: {
                RecyclerView.Adapter adapter = activity.episodesPicker.getAdapter();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int scrollToPosition;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            // A blocked press still returns true, so it is consumed rather than
                            // passed on.
                            if (!activity.scrollPending | EpisodesActivity.episodeList.size() < 1)
                                return true;
                            int current = EpisodesActivity.savedEpisodeIndex;
                            // With 5 episodes, index 0 wraps to 5 - 1 = 4, while index 3 becomes
                            // 2.
                            EpisodesActivity.savedEpisodeIndex = (current == 0 ? EpisodesActivity.episodeList.size() : current) - 1;
                            // InfiniteScrollAdapter maps the logical index to its nearest adapter
                            // position; any other adapter scrolls to position 0.
                            scrollToPosition = adapter instanceof InfiniteScrollAdapter ? ((InfiniteScrollAdapter)adapter).getClosestPosition(EpisodesActivity.savedEpisodeIndex) : 0;
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            if (!activity.scrollPending | EpisodesActivity.episodeList.size() < 1)
                                return true;
                            // With 5 episodes, index 4 wraps to 0, while index 2 becomes 3.
                            if (EpisodesActivity.savedEpisodeIndex < EpisodesActivity.episodeList.size() - 1) {
                                EpisodesActivity.savedEpisodeIndex++;
                            } else {
                                EpisodesActivity.savedEpisodeIndex = 0;
                            }
                            scrollToPosition = adapter instanceof InfiniteScrollAdapter ? ((InfiniteScrollAdapter)adapter).getClosestPosition(EpisodesActivity.savedEpisodeIndex) : 0;
                            break;
                        }
                        default: {
                            // Returning false leaves every other key, such as left, right and
                            // select, to the view's default handling.
                            return false;
                        }
                    }
                    activity.episodesPicker.smoothScrollToPosition(scrollToPosition);
                    // Cleared after every step, so the next step waits until
                    // SeasonScrollListener sets scrollPending again.
                    activity.scrollPending = false;
                    return true;
                }
                return false;
            }
            default: {
                // Unlike the static episode index, seasonIndex is kept on the activity instance.
                RecyclerView.Adapter adapter2 = activity.seasonsPicker.getAdapter();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int scrollToPosition2;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            // Season steps are gated by initialFlag, which SeasonScrollListener
                            // sets when a season holder settles.
                            if (!activity.initialFlag | EpisodesActivity.episodeList.size() < 1)
                                return true;
                            int current = activity.seasonIndex;
                            // Wraps over seasonList: with 3 seasons, index 0 becomes 2.
                            activity.seasonIndex = (current == 0 ? EpisodesActivity.seasonList.size() : current) - 1;
                            scrollToPosition2 = adapter2 instanceof InfiniteScrollAdapter ? ((InfiniteScrollAdapter)adapter2).getClosestPosition(activity.seasonIndex) : 0;
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            if (!activity.initialFlag | EpisodesActivity.episodeList.size() < 1)
                                return true;
                            if (activity.seasonIndex < EpisodesActivity.seasonList.size() - 1) {
                                activity.seasonIndex++;
                            } else {
                                activity.seasonIndex = 0;
                            }
                            scrollToPosition2 = adapter2 instanceof InfiniteScrollAdapter ? ((InfiniteScrollAdapter)adapter2).getClosestPosition(activity.seasonIndex) : 0;
                            break;
                        }
                        default: {
                            return false;
                        }
                    }
                    activity.seasonsPicker.smoothScrollToPosition(scrollToPosition2);
                    // Cleared like scrollPending, so further season presses are swallowed until
                    // initialFlag is set again.
                    activity.initialFlag = false;
                    return true;
                }
                return false;
            }
        }
    }
}
