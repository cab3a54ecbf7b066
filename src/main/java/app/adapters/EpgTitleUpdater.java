/*
 * Runs on the UI thread to fill a channel row's EPG line from the guide queries. It looks up the
 * channel's programmes by name and shows the entry just before the index that
 * currentProgrammeIndex returns; any exception during the lookup blanks the line instead.
 */
package app.adapters;

import com.lorretec.mooda.Models.Programme;

import app.guide.GuideQueries;
import app.guide.GuideQuery;

import java.util.List;

// Shows the title of the channel's current programme, or clears the EPG text.
public final class EpgTitleUpdater implements Runnable {
		public final ChannelAdapter adapter;
		public final int position;
		public final ChannelAdapter.ChannelViewHolder holder;

		public EpgTitleUpdater(ChannelAdapter adapter, int position, ChannelAdapter.ChannelViewHolder holder) {
			this.adapter = adapter;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void run() {
			ChannelAdapter.ChannelViewHolder h = holder;
			String channelName = adapter.channels.get(position).getName();
			try {
				GuideQuery guide = GuideQueries.queries;
				List<Programme> programmes = guide.programmesForChannel(channelName);
				int index = guide.currentProgrammeIndex(channelName);
				// The returned index is treated as one-based: index 3 shows programmes.get(2). An
				// index of 0, an out-of-range index or a null list throws and lands in the catch
				// block.
				Programme programme = programmes.get(index - 1);
				h.epgText.setText(programme.getTitle());
				// Selected state is what lets a marquee-ellipsized TextView scroll; the catch
				// block deselects it again.
				h.epgText.setSelected(true);
			} catch (Exception e) {
				h.epgText.setText("");
				h.epgText.setSelected(false);
			}
		}
	}
