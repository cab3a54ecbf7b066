/*
 * An episode click stores the row's adapter position in EpisodesActivity.savedEpisodeIndex, then
 * passes the click to a ClickHandler built with the static episode callback. A category click
 * moves the category adapter's selection highlight. If the clicked category differs from
 * MovieActivity's current one, it also refilters the movies and hides the top section when none
 * remain.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.Activities.EpisodesActivity;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Models.Category;
import com.lorretec.mooda.Models.Episode;

import app.callbacks.EpisodeCallback;
import app.listeners.ClickHandler;

// Click handler shared by episode rows (type 0) and category rows (other types).
public final class SelectionClickListener implements View.OnClickListener {

	public final int type;
	public final RecyclerView.ViewHolder holder;

	public SelectionClickListener(RecyclerView.ViewHolder holder, int type) {
		this.type = type;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int type = this.type;
		RecyclerView.ViewHolder holder = this.holder;
		switch (type) {
			case 0: {
				EpisodeAdapter.EpisodeViewHolder h = (EpisodeAdapter.EpisodeViewHolder) holder;
				EpisodeCallback epListener = EpisodeAdapter.episodeListener;
				// Uses the position at click time to index the static list of the most recently
				// constructed EpisodeAdapter.
				Episode episode = EpisodeAdapter.episodes.get(h.getAdapterPosition());
				int position = h.getAdapterPosition();
				// The clicked row becomes the saved episode and plays as a click on the picker does.
				EpisodesActivity.savedEpisodeIndex = position;
				new ClickHandler(0, epListener).onClick(v);
				break;
			}
			default: {
				CategoryAdapter.CategoryViewHolder catHolder = (CategoryAdapter.CategoryViewHolder) holder;
				CategoryAdapter adapter = catHolder.adapter;
				int oldSelectedIndex = adapter.selectedIndex;
				// Both the old and the new index are marked changed, so each row is rebound with
				// the highlight for the new selectedIndex.
				adapter.notifyItemChanged(oldSelectedIndex);
				int newSelectedIndex = catHolder.getAdapterPosition();
				adapter.selectedIndex = newSelectedIndex;
				adapter.notifyItemChanged(newSelectedIndex);

				Category clicked = adapter.categories.get(catHolder.getAdapterPosition());

				int clickedPosition = catHolder.getAdapterPosition();
				// The category adapter's listener must be a MovieActivity, or this cast throws.
				MovieActivity activity = (MovieActivity) adapter.listener;
				// Clicking the already-selected category only redraws the highlight; a different
				// one resets currentIndex to 0 and records the new category before filtering.
				if (activity.selectedCategory != clickedPosition) {
					activity.currentIndex = 0;
					activity.selectedCategory = clickedPosition;
					activity.filterByCategory(clickedPosition);
					// When the filter leaves no movies, the top layout becomes fully transparent
					// and the category label is cleared.
					if (MovieActivity.movies.size() == 0) {
						MovieActivity.topLayout.setAlpha(0.0f);
						MovieActivity.listCategoryText.setText("");
					}
				}
				break;
			}
		}
	}
}
