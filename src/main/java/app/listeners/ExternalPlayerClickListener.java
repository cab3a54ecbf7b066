/*
 * Starts playback of the stored URL on each click and picks the target from the "Media"
 * preferences, which are opened again on every click. If PlayerMode is set, VLCPlayer gets the
 * URL, the id "-1" and MovieActivity's current movie name. Otherwise PlayerSetMode picks either a
 * system chooser (0) or one of three fixed player packages (1 to 3). If launching that package
 * fails, its store page opens, first through the market scheme and then through the web link. A
 * null URL or any other PlayerSetMode does nothing.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.media.AppConfig;
import app.media.Preferences;
import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.R;

/**
 * Plays a URL in the internal player or in the configured external player; if that player
 * is not installed, its store page is opened.
 */
public final class ExternalPlayerClickListener implements View.OnClickListener {

    public final Context context;
    public final String url;

    public ExternalPlayerClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        String name = MovieActivity.movieName;
        if (url != null) {
            Context context = this.context;
            // Reassigns the shared AppConfig.mediaPrefs on every click, so the values read below
            // come from the freshly opened Media store.
            AppConfig.mediaPrefs = Preferences.open(context, "Media");
            boolean playerMode = AppConfig.mediaPrefs.getBoolean("PlayerMode");
            int playerSet = AppConfig.mediaPrefs.getInt("PlayerSetMode");
            AppConfig.mediaPrefs.getInt("InternalPlayerSetMode");
            if (playerMode) {
                Intent intent = new Intent(context, VLCPlayer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", "-1");
                intent.putExtra("title", name);
                intent.putExtra("url", url);
                context.startActivity(intent);
                return;
            }
            Uri uri = Uri.parse(url);
            if (playerSet == 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "video/*");
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.select_player_title)));
                return;
            }
            // Example: PlayerSetMode 2 selects the second package; 4 or a negative value gives
            // null, and the click is ignored.
            String pkg = playerSet == 1 ? "org.videolan.vlc" : playerSet == 2 ? "com.mxtech.videoplayer.ad" : playerSet == 3 ? "com.mxtech.videoplayer.pro" : null;
            if (pkg == null) {
                return;
            }
            Uri uri1 = Uri.parse(url);
            // Any Exception, not only a missing app, leads to the store page for the chosen
            // package.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(uri1, "video/*");
                i.setPackage(pkg);
                context.startActivity(i);
            } catch (Exception e) {
                // The store pages need NEW_TASK too, as context need not be an Activity.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException ex) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    }
}
