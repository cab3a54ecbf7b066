/*
 * Responds to taps in a help topic list. The tapped position indexes the owner's helpItems to set
 * the title, and the same position is passed to loadHelpText. Mode 0 serves the channel activity;
 * any other mode serves the help activity.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import androidx.appcompat.app.AppCompatActivity;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.HelpActivity;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final AppCompatActivity owner;

    public ItemClickListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (mode) {
            case 0:
                ChannelActivity channelActivity = (ChannelActivity) owner;
                // Position i must fall inside helpItems, so the list and helpItems need the same
                // order and length; otherwise this throws ArrayIndexOutOfBoundsException.
                String selectedItem = channelActivity.helpItems[i];
                channelActivity.helpTitle.setText(selectedItem);
                channelActivity.loadHelpText(i);
                break;
            default:
                HelpActivity helpActivity = (HelpActivity) owner;
                String selectedTitle = helpActivity.helpItems[i];
                helpActivity.helpTitle.setText(selectedTitle);
                helpActivity.loadHelpText(i);
                break;
        }
    }
}
