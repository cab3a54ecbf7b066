/*
 * Listener for the episode scroller. It marks a scroll as pending, highlights the given holder and
 * clears the adapter's selection. When the episode picker is the fully opaque one, it also scrolls
 * the season picker to the saved episode's season.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.Activities.EpisodesActivity;
import com.lorretec.mooda.Models.Episode;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import app.adapters.EpisodeAdapter;

public final class EpisodeScrollListener implements DiscreteScrollView.b_2 {

    public final EpisodesActivity episodesActivity;
    public EpisodeScrollListener(EpisodesActivity episodesActivity) {
        super();
        this.episodesActivity = episodesActivity;
    }

    @Override
    public final void a(RecyclerView.ViewHolder holder) {
        EpisodeAdapter.EpisodeViewHolder episodeHolder = (EpisodeAdapter.EpisodeViewHolder) holder;
        // Highlights the incoming holder. The selection index -1 clears any earlier pick in the
        // adapter.
        episodesActivity.scrollPending = true;
        episodeHolder.setHighlighted(true);
        episodesActivity.episodeAdapter.selectedIndex = -1;
        // Alpha 1.0 is what FocusAlphaListener kind 1 sets on the episode picker when it has
        // focus, so the season sync runs only while that picker is active.
        if (episodesActivity.episodesPicker.getAlpha() == 1.0F) {
            // Season numbers start at 1, so season 3 becomes index 2.
            int season = ((Episode) EpisodesActivity.episodeList.get(EpisodesActivity.savedEpisodeIndex)).getSeason_num() - 1;
            RecyclerView.Adapter adapter = episodesActivity.seasonsPicker.getAdapter();
            int seasonListSize = EpisodesActivity.seasonList.size();
            // An index at or past the end of the season list is skipped, which leaves seasonIndex
            // and initialFlag unchanged.
            if (season < seasonListSize) {
                episodesActivity.seasonIndex = season;
                int position = 0;
                // With an InfiniteScrollAdapter the nearest adapter position for that season is
                // used. Any other adapter scrolls to position 0.
                if (adapter instanceof InfiniteScrollAdapter) {
                    position = (((InfiniteScrollAdapter) adapter).getClosestPosition(season));
                }
                episodesActivity.seasonsPicker.smoothScrollToPosition(position);
                episodesActivity.initialFlag = true;
            }
        }
    }
}
