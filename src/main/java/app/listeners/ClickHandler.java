/*
 * One click listener that does one of three jobs, chosen by kind: playing the saved episode,
 * reopening the password dialog on the parental screen, or jumping to a channel picked from the
 * end-channel list.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.EpisodesActivity;
import com.lorretec.mooda.Activities.ParentalControlActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.Models.Category;
import com.lorretec.mooda.Models.Channel;
import com.lorretec.mooda.Models.Episode;
import com.lorretec.mooda.R;

import app.adapters.EndChannelAdapter;
import app.callbacks.EndChannelListener;
import app.media.ApiUrlBuilder;
import app.media.AppConfig;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the job: 0 needs an EpisodesActivity as target, 1 a ParentalControlActivity, and any
     * other value an EndChannelViewHolder whose adapter listener is a ChannelActivity.
     */
    public final int kind;
    public final Object target;
    public ClickHandler(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Reads the episode at the static savedEpisodeIndex from the static episode list, so
            // that index must already point at a valid entry.
            case 0:
                EpisodesActivity episodesActivity = (EpisodesActivity) target;

                String episodeId = ((Episode) EpisodesActivity.episodeList.get(EpisodesActivity.savedEpisodeIndex)).getId();
                String extension = ((Episode) EpisodesActivity.episodeList.get(EpisodesActivity.savedEpisodeIndex)).getContainer_extension();
                String url = ApiUrlBuilder.seriesUrl(episodeId, extension);
                // The player is started only when the network check passes; otherwise only a
                // network-error toast is shown. The intent carries the whole episode list and the
                // index so the player knows which entry of that list is playing.
                if (episodesActivity.networkChecker.isOnline()) {
                    Intent intent = new Intent(episodesActivity, VLCPlayer.class);
                    intent.putExtra("id", episodeId);
                    intent.putExtra("title", episodesActivity.seriesTitle);
                    intent.putExtra("url", url);
                    intent.putExtra("index", EpisodesActivity.savedEpisodeIndex);
                    intent.putExtra("episodes", EpisodesActivity.episodeList);
                    episodesActivity.startActivity(intent);
                } else {
                    AppConfig.showToastText(episodesActivity, episodesActivity.getString(R.string.error_network_message));
                }
                break;
            // Passes false to the password dialog.
            case 1:
                ParentalControlActivity parentalControlActivity = (ParentalControlActivity) target;
                parentalControlActivity.showCreatePasswordDialog(false);
                break;
            // The holder's adapter position selects the entry in the adapter's endChannels list.
            default:
                EndChannelAdapter adapter = ((EndChannelAdapter.EndChannelViewHolder) target).adapter;
                EndChannelListener listener = adapter.listener;
                int position = ((EndChannelAdapter.EndChannelViewHolder) target).getAdapterPosition();
                ChannelActivity channelActivity = (ChannelActivity) listener;
                // Hides the end-channel list.
                channelActivity.endChannelsLayout.setVisibility(View.GONE);
                // Find the category that holds the selected channel
                int i = 0;
                // Finds the first category whose category_id equals the chosen channel's cat_id.
                // For example, ids [5, 9, 12] with cat_id 9 give categoryIndex 1. If none match,
                // categoryIndex keeps its previous value.
                int categoryListLength = ChannelActivity.categories.size();
                while (i < categoryListLength) {
                    if (((Category) ChannelActivity.categories.get(i)).category_id == adapter.endChannels.get(position).cat_id) {
                        channelActivity.categoryIndex = i;
                        break;
                    }
                    ++i;
                }
                // The channel index must be set before loadCategory runs, because both branches
                // below read channelIndex.
                channelActivity.channelIndex = adapter.endChannels.get(position).ch_index;
                channelActivity.loadCategory(channelActivity.categoryIndex);
                // Only the first end-channel row, with a loaded channel list, shows a banner. The
                // number shown is one-based, so ch_index 4 shows "5". Any other row starts
                // playback straight away.
                if (ChannelActivity.currentChannels.size() > 0 && position == 0) {
                    channelActivity.showChannelBanner(((Channel) ChannelActivity.currentChannels.get(channelActivity.channelIndex)).getStream_icon(), String.valueOf(channelActivity.channelIndex + 1), ((Channel) ChannelActivity.currentChannels.get(channelActivity.channelIndex)).getName());
                } else {
                    channelActivity.playChannel();
                }
        }
    }
}
