/*
 * Builds an options dialog on a long press of a channel row, titled with the channel name. The
 * items come from one of two string arrays, chosen by whether the channel supports timeshift. It
 * reads the parental settings from the hosting ChannelActivity's cached preferences, labels one
 * entry with the switch state, and hands the chosen item to FavoriteToggleListener together with
 * the row's favourite icon, position and channel list.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Models.Channel;
import com.lorretec.mooda.R;

import app.callbacks.ChannelHost;
import app.listeners.FavoriteToggleListener;

import java.util.List;

public final class ChannelOptionsListener implements View.OnLongClickListener {

    public final ChannelAdapter.ChannelViewHolder holder;

    public ChannelOptionsListener(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ChannelAdapter adapter = holder.adapter;
        ChannelHost host = adapter.host;
        // Read at click time, so it reflects the row's current adapter position rather than the
        // one it was bound with.
        int position = holder.getAdapterPosition();
        ImageView favoriteIcon = holder.favoriteIcon;

        // The adapter's host must be a ChannelActivity, since its cachePrefs and parentalEnabled
        // fields are read and written here.
        ChannelActivity activity = (ChannelActivity) host;
        String parentPassword = activity.cachePrefs.getString("ParentPassword");
        // parentalEnabled is refreshed from storage before the label is built, so the shown state
        // matches the stored switch.
        activity.parentalEnabled = activity.cachePrefs.getBoolean("ParentSwitch");

        List<Channel> channels = adapter.channels;
        int tvArchive = channels.get(position).getTv_archive();
        // 1 for timeshift-capable channels and 0 otherwise, matching the array chosen just below.
        int logicalIndex = tvArchive != 0 ? 1 : 0;

        int arrayRes = tvArchive != 0
                ? R.array.channel_option_timeshift_arraylist
                : R.array.channel_options_arraylist;

        CharSequence[] entries = activity.getResources().getTextArray(arrayRes);

        // Append the parent-switch state to the second-to-last option.
        String suffix = parentPassword.isEmpty()
                ? ""
                : " [" + activity.getString(
                        activity.parentalEnabled
                                ? R.string.parent_switch_on
                                : R.string.parent_switch_off) + "]";
        // This index needs at least two entries; with an empty stored password the suffix is empty
        // and the label is left as it was.
        entries[entries.length - 2] = entries[entries.length - 2] + suffix;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(channels.get(position).getName());
        builder.setItems(entries, new FavoriteToggleListener(
                activity, favoriteIcon, position, tvArchive, channels, logicalIndex));
        builder.create().show();
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
