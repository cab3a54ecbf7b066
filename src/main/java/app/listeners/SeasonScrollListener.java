/*
 * Links the season picker to the episode picker. When a season holder settles, the episode picker
 * scrolls to that season's first episode and the episode adapter's selection moves there, so both
 * pickers and savedEpisodeIndex point at the same episode. It reads seasonIndex and seasonList
 * from the activity, so seasonIndex must already name the settled season when this runs.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EpisodeAdapter;
import app.adapters.SeasonAdapter;

import com.lorretec.mooda.Activities.EpisodesActivity;
import com.lorretec.mooda.Models.Season;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

/**
 * Runs when the season picker settles on a holder. It highlights the holder and sets initialFlag
 * so season key steps are accepted.
 */
public final class SeasonScrollListener implements DiscreteScrollView.b_2 {

    public final EpisodesActivity activity;

    public SeasonScrollListener(EpisodesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(RecyclerView.ViewHolder viewHolder) {
        // The cast expects the picker to use SeasonAdapter holders.
        SeasonAdapter.SeasonViewHolder seasonViewHolder = (SeasonAdapter.SeasonViewHolder)viewHolder;
        activity.initialFlag = true;
        // The flag and the highlight are set even while the picker is faded; in that case nothing
        // else changes.
        seasonViewHolder.setHighlighted(true);
        // The episode picker moves only while seasonsPicker is fully opaque (alpha exactly 1.0).
        if (activity.seasonsPicker.getAlpha() == 1.0f) {
            // EpisodesParser stores each season's first-episode offset in episode_count, and it is
            // used as both the picker position and savedEpisodeIndex. After seasons of 10 and 8
            // episodes, the third season sets both to 18.
            int totalEpisodes = ((Season)EpisodesActivity.seasonList.get(activity.seasonIndex)).getEpisode_count();
            RecyclerView.Adapter adapter = activity.episodesPicker.getAdapter();
            // An InfiniteScrollAdapter repeats its items, so the offset is mapped to the nearest
            // copy of that item; a plain adapter takes the offset directly as the position.
            int position = adapter instanceof InfiniteScrollAdapter ? ((InfiniteScrollAdapter)adapter).getClosestPosition(totalEpisodes) : totalEpisodes;
            activity.episodesPicker.smoothScrollToPosition(position);
            EpisodesActivity.savedEpisodeIndex = totalEpisodes;
            // Lets EpisodeKeyListener accept the next episode step.
            activity.scrollPending = true;
            // With zero episodes the adapter's selection stays. Otherwise the old item is redrawn
            // before the new one.
            if (totalEpisodes != 0) {
                EpisodeAdapter episodeAdapter = activity.episodeAdapter;
                episodeAdapter.notifyItemChanged(episodeAdapter.selectedIndex);
                episodeAdapter.selectedIndex = totalEpisodes;
                episodeAdapter.notifyItemChanged(totalEpisodes);
            }
        }
    }
}
