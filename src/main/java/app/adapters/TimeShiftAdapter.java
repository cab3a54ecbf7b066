/*
 * Shows a channel's catch-up programmes as rows with a time range and a title, and plays one when
 * its row is clicked. The adapter holds the list passed in and reads it by position in
 * getItemCount, onBindViewHolder and play, so a change to that list must be followed by a notify
 * call. Each view holder is its own row's click listener and passes its position to play. play
 * builds the archive address from the server parts, the StreamFormat preference and the programme,
 * then starts VLCPlayer. TimeShiftComparator sorts such lists by start time.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Activities.VLCPlayer;
import com.lorretec.mooda.Models.TimeShift;
import com.lorretec.mooda.R;

import app.callbacks.OverlayListener;
import app.callbacks.TrackListener;
import app.media.ApiUrlBuilder;
import app.media.EpgTimeHelper;
import app.media.Preferences;

import java.util.Comparator;
import java.util.List;

/**
 * The catch-up programmes of one channel, as ArchiveListingHandler sets them (newest first). A
 * click plays the programme's archive in VLCPlayer in timeshift mode.
 */
public final class TimeShiftAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * One helper formats both the row text and the start in the archive address, so both use the
     * same time zone.
     */
    public final EpgTimeHelper dateUtils;
    /**
     * play casts this to ChannelActivity to read its timeshiftTitle as the subtitle, so any other
     * implementer throws ClassCastException on the first click.
     */
    public final OverlayListener overlayListener;
    public final TrackListener trackListener;
    /**
     * The list is held by reference, not copied.
     */
    public List<TimeShift> timeShifts;

    public TimeShiftAdapter(Context context, List<TimeShift> timeShifts, OverlayListener overlayListener,
            TrackListener trackListener) {
        this.context = context;
        this.dateUtils = new EpgTimeHelper(context);
        this.timeShifts = timeShifts;
        this.overlayListener = overlayListener;
        this.trackListener = trackListener;
    }

    @Override
    public int getItemCount() {
        return timeShifts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_timeshift, parent, false);
        return new TimeShiftViewHolder(view);
    }

    /**
     * position is used only to look up the item at once and is never stored.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeShiftViewHolder h = (TimeShiftViewHolder) holder;
        TimeShift timeShift = timeShifts.get(position);
        // For example "05.03 20:00 - 21:30", in the guide's time zone.
        h.timeText.setText(dateUtils.formatWithPattern(timeShift.getStart_timestamp(), "dd.MM HH:mm") + " - "
                + dateUtils.formatWithPattern(timeShift.getStop_timestamp(), "HH:mm"));
        h.titleText.setText(timeShift.getTitle());
    }

    /**
     * Plays the archive of the row: {host}timeshift/{username}/{password}/{minutes}/{start as
     * yyyy-MM-dd:HH-mm}/{stream_id}{StreamFormat}, the live address with the programme's length and
     * start put before the stream id.
     */
    public final void play(int position) {
        TimeShift timeShift = timeShifts.get(position);
        String[] parts = ApiUrlBuilder.getServerParts();
        String streamFormat = Preferences.open(context, "Media").getString("StreamFormat");
        // parts[0] must end with a slash, because "timeshift" is appended straight after it. For a
        // programme with getMinute 90, stream id 42 and StreamFormat ".ts", the address ends in
        // "/90/{start}/42.ts".
        String url = String.format("%stimeshift/%s/%s/%s/%s/%s%s", parts[0], parts[1], parts[2], timeShift.getMinute(),
                dateUtils.formatWithPattern(timeShift.getStart_timestamp(), "yyyy-MM-dd:HH-mm"), timeShift.getStream_id(), streamFormat);
        Intent intent = new Intent(context, VLCPlayer.class);
        intent.putExtra("id", timeShift.getId());
        intent.putExtra("title", timeShift.getTitle());
        // The subtitle is read from the activity's overlay title at click time, not when the row
        // was bound.
        intent.putExtra("subtitle", ((ChannelActivity) overlayListener).timeshiftTitle.getText().toString());
        intent.putExtra("plot", timeShift.getDescription());
        intent.putExtra("url", url);
        intent.putExtra("timeshift", true);
        context.startActivity(intent);
    }

    /**
     * Orders by start time, oldest first. The timestamps are epoch seconds held as text, so they are
     * compared as numbers.
     */
    public static class TimeShiftComparator implements Comparator<TimeShift> {
        @Override
        public int compare(TimeShift a, TimeShift b) {
            // Long.compare avoids the overflow that subtracting the values could cause. Sorted as
            // text, "999" would come after "1000", but as numbers it comes first. A null or
            // non-numeric timestamp throws NumberFormatException.
            return Long.compare(Long.parseLong(a.getStart_timestamp()), Long.parseLong(b.getStart_timestamp()));
        }
    }

    /**
     * The holder is an inner class so that its click can call the adapter's play.
     */
    public final class TimeShiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView timeText;
        public final TextView titleText;

        public TimeShiftViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.ts_time);
            titleText = (TextView) itemView.findViewById(R.id.ts_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it reflects inserts and moves made since
            // binding.
            play(getAdapterPosition());
        }
    }
}
