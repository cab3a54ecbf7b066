package com.lorretec.mooda.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorretec.mooda.Activities.LoginActivity;

/**
 * Starts the login screen once after boot. LoginActivity clears started each time it is created.
 */
public class AutoStartReceiver extends BroadcastReceiver {
    public static boolean started;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && !started) {
            started = true;
            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
