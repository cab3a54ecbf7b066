package app.listeners;

import android.content.DialogInterface;

import com.lorretec.mooda.Activities.ChannelActivity;

import java.util.ArrayList;

public final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
