/*
 * Holds three values that serve one of two callbacks, depending on which constructor built the
 * object. In the player role, b passes a position discontinuity and its two position infos to a
 * listener. In the listing role, onResponse keeps only EPG entries that have an archive, decodes
 * their Base64 title and description, and works out each entry's length in minutes from its
 * second-based timestamps. It then appends the rows to ChannelActivity.timeshiftRows and gives
 * them to the adapter in reverse comparator order.
 */
package app.data;

import android.util.Base64;

import app.adapters.TimeShiftAdapter;
import app.util.UrlFetcher;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Models.TimeShift;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * The constructor picks one of two roles. b forwards the two Player.PositionInfo values to a Player.EventListener
 * listener. onResponse fills a TimeShiftAdapter from an EPG listing response.
 */
public final class ArchiveListingHandler implements Response.Listener, ListenerSet.Event {
    // The stream whose archive is listed; for the Player.EventListener role, the reason passed on to onPositionDiscontinuity.
    public final int streamId;
    /**
     * Holds the StreamRepository in the listing role and the first PositionInfo in the player
     * role; onResponse never reads it.
     */
    public final Object holder;
    /**
     * Holds the TimeShiftAdapter or the second PositionInfo. The casts in b and onResponse only
     * work on an object built by the matching constructor.
     */
    public final Object target;

    @Override
    public final void b(Object obj) {
        Player.PositionInfo firstInfo = (Player.PositionInfo) this.holder;
        Player.PositionInfo secondInfo = (Player.PositionInfo) this.target;
        Player.EventListener listener = (Player.EventListener) obj;
        // listener.b() is called before the discontinuity is reported, and streamId serves as the
        // reason.
        listener.b();
        listener.onPositionDiscontinuity(this.streamId, firstInfo, secondInfo);
    }

    @Override
    public final void onResponse(Object obj) {
        TimeShiftAdapter adapter = (TimeShiftAdapter) this.target;
        JSONObject response = (JSONObject) obj;
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray listings = response.getJSONArray("epg_listings");
            for (int i2 = 0; i2 < listings.length(); i2++) {
                JSONObject listing = listings.getJSONObject(i2);
                // Entries whose has_archive is 0 are skipped and never become rows.
                if (UrlFetcher.getInt(listing, "has_archive") != 0) {
                    String id = UrlFetcher.getString(listing, "id");
                    String encodedTitle = UrlFetcher.getString(listing, "title");
                    // Decodes with NO_PADDING; new String uses the platform default charset.
                    String title = new String(Base64.decode(encodedTitle, Base64.NO_PADDING));
                    String encodedDescription = UrlFetcher.getString(listing, "description");
                    String description = new String(Base64.decode(encodedDescription, Base64.NO_PADDING));
                    String start = UrlFetcher.getString(listing, "start_timestamp");
                    String stop = UrlFetcher.getString(listing, "stop_timestamp");
                    Calendar calendar = Calendar.getInstance();
                    // Timestamps are in seconds. The 1000L makes the product a long so it does not
                    // overflow. A non-numeric value throws and lands in the catch below, which
                    // drops every row.
                    calendar.setTimeInMillis(Integer.parseInt(start) * 1000L);
                    long timeInMillis = calendar.getTimeInMillis();
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTimeInMillis(Integer.parseInt(stop) * 1000L);
                    // For example, start 1000 and stop 4600 give 3,600,000 ms, which is 60
                    // minutes. Integer division truncates, so a 90-second entry becomes 1.
                    long minutes = (calendar2.getTimeInMillis() - timeInMillis) / 1000L / 60L;
                    arrayList.add(new TimeShift(id, String.valueOf(this.streamId), title, description, String.valueOf(minutes), start, stop));
                }
            }
            // Rows are appended rather than replaced, so each response adds to what earlier
            // responses left.
            ChannelActivity.timeshiftRows.addAll(arrayList);
            // adapter.timeShifts is the same list object as arrayList, so the sort on arrayList
            // and the reverse on adapter.timeShifts both act on that one list.
            adapter.timeShifts = arrayList;
            Collections.sort(arrayList, new TimeShiftAdapter.TimeShiftComparator());
            Collections.reverse(adapter.timeShifts);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any failure empties the shared rows, including rows from earlier responses, and
            // leaves the adapter unchanged.
            ChannelActivity.timeshiftRows.clear();
        }
    }

    public ArchiveListingHandler(int reason, Player.PositionInfo firstInfo, Player.PositionInfo secondInfo) {
        this.streamId = reason;
        this.holder = firstInfo;
        this.target = secondInfo;
    }

    public ArchiveListingHandler(StreamRepository streamRepository, int streamId, TimeShiftAdapter adapter) {
        this.holder = streamRepository;
        this.streamId = streamId;
        this.target = adapter;
    }
}
