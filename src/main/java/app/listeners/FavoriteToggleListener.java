/*
 * Reacts to a choice in a channel's options dialog. Choice 0 flips the channel's favorite state,
 * reading the current state from the icon's tag. It reloads the stored favorites list, adds or
 * removes the channel, writes the list back as JSON under the favorites key, then updates the tag
 * and the icon's visibility. Other choices call ChannelActivity to show the timeshift, guide,
 * category, parental password or refresh dialog. menuBase shifts their indexes past the optional
 * timeshift entry.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import app.adapters.ChannelAdapter;
import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Models.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the options dialog of a channel row: item 0 toggles the favorite, the other items
 * open the further channel actions.
 */
public final class FavoriteToggleListener implements DialogInterface.OnClickListener {

    public final ChannelActivity activity;
    public final ImageView icon;
    public final int position;
    /**
     * Nonzero when the dialog has a timeshift entry at index 1.
     */
    public final int optionsOffset;
    public final List channels;
    /**
     * The guide, category, password and refresh items sit at menuBase + 1 to + 4. Example: with
     * menuBase 1, guide is item 2 and refresh is item 5.
     */
    public final int menuBase;

    public FavoriteToggleListener(ChannelActivity activity, ImageView icon, int position, int optionsOffset, List channels, int menuBase) {
        this.activity = activity;
        this.icon = icon;
        this.position = position;
        this.optionsOffset = optionsOffset;
        this.channels = channels;
        this.menuBase = menuBase;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Toggle this row's tagged favorite status and persist it.
            ChannelAdapter adapter = activity.channelAdapter;
            // The channel comes from the adapter's own list, while the timeshift branch reads the
            // channels list passed in; both use the same position.
            Channel channel = adapter.channels.get(position);

            // The tag, not the stored list, decides the direction, so the tag must be set before
            // the dialog opens; a null tag throws here.
            if (icon.getTag().toString().equals("favorite_off")) {
                ArrayList<Channel> fav = adapter.favorites.loadChannels();
                // With no saved favorites yet, a new list is started so the first add still gets
                // persisted.
                if (fav == null) fav = new ArrayList<>();
                fav.add(channel);
                String json = adapter.favorites.jsonHelper.toJson(fav);
                SharedPreferences.Editor editor = adapter.favorites.editor;
                editor.putString(adapter.favorites.key, json);
                editor.apply();
                icon.setTag("favorite_on");
                icon.setVisibility(View.VISIBLE);
            } else {
                ArrayList<Channel> list = adapter.favorites.loadChannels();
                // With nothing stored there is nothing to remove, and only the icon is reset.
                if (list != null) {
                    // remove matches by Channel.equals, so a stored entry is dropped only if it
                    // compares equal to this instance.
                    list.remove(channel);
                    String json = adapter.favorites.jsonHelper.toJson(list);
                    SharedPreferences.Editor editor = adapter.favorites.editor;
                    editor.putString(adapter.favorites.key, json);
                    editor.apply();
                }
                icon.setTag("favorite_off");
                icon.setVisibility(View.INVISIBLE);
                // In favorites-only view the row must also leave the adapter's list; notifyItemRemoved
                // then gets that position.
                if (adapter.favoritesOnly) {
                    adapter.channels.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }
        } else {
            // The remaining options follow the favorite row, shifted by menuBase.
            if (optionsOffset != 0 && which == 1) {
                // The stream id and the name are both read from the passed channels list at
                // position.
                activity.showTimeshift(((Channel) channels.get(position)).stream_id, position, ((Channel) channels.get(position)).getName());
            }
            if (which == menuBase + 1) {
                activity.showGuide(position);
            }
            if (which == menuBase + 2) {
                activity.showCategoryDialog();
            }
            if (which == menuBase + 3) {
                activity.showParentPasswordDialog();
            }
            if (which == menuBase + 4) {
                activity.showRefreshDialog();
            }
        }
    }
}
