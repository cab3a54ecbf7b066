/*
 * Handles focus changes for the VLC overlay buttons and the channel list rows. For actions 0 and 1
 * the player's options label names the focused button, back or settings, and reverts to the
 * generic options text when focus leaves. Any other action stores the focused row's adapter
 * position as the ChannelActivity's channelPosition, so the adapter's epgListener must be that
 * activity.
 */
package app.listeners;

import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;

import app.adapters.ChannelAdapter;

public final class OverlayFocusListener implements View.OnFocusChangeListener {
    public final Object target;

    public final int action;

    public OverlayFocusListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final int action = this.action;
        final int defaultLabel = R.string.vlc_overlay_options;
        final Object target = this.target;
        switch (action) {
            case 0: {
                ((VLCPlayer) target).optionsText.setText(hasFocus ? R.string.vlc_overlay_back : defaultLabel);
                return;
            }
            case 1: {
                ((VLCPlayer) target).optionsText.setText(hasFocus ? R.string.vlc_overlay_settings : defaultLabel);
                return;
            }
            default:  {
                final ChannelAdapter.ChannelViewHolder holder = (ChannelAdapter.ChannelViewHolder) target;
                final Object listener = holder.adapter.epgListener;
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is
                // pending, and that value would be stored as is.
                final int position = holder.getAdapterPosition();
                final ChannelActivity activity = (ChannelActivity) listener;
                // Losing focus leaves channelPosition unchanged, so it keeps the last focused row.
                if (hasFocus) {
                    activity.channelPosition = position;
                }
                return;
            }
        }
    }
}
