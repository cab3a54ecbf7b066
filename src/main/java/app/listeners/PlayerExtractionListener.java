package app.listeners;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.YouAPI.VideoMeta;
import com.lorretec.mooda.YouAPI.YouTubeExtractor;
import com.lorretec.mooda.YouAPI.YtFile;

/**
 * Starts playback in {@link VLCPlayer} with the extracted trailer stream.
 */
public final class PlayerExtractionListener extends YouTubeExtractor {

    public final VLCPlayer player;

    public PlayerExtractionListener(VLCPlayer activity, Context context) {
        super(context);
        this.player = activity;
    }

    @Override
    public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
        VLCPlayer activity = player;
        // A result that arrives after the extractor was cancelled is dropped.
        if (!activity.trailerExtractor.isCancelled()) {
            // Without files, playback does not start.
            if (ytFiles == null) {
                return;
            }
            try {
                // The format is picked by the trailer quality setting.
                activity.url = ytFiles.get(activity.trailerQuality == 0 ? 22 : 18).getUrl();
                // A null URL becomes an empty string, and playback is still started with it.
                if (activity.url == null) {
                    activity.url = "";
                }
                activity.startPlayback();
            } catch (Exception e) {
                // No file in the chosen format (or no start): the error screen, as for a stream
                // that fails.
                e.printStackTrace();
                activity.progressBar.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
