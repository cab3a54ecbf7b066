/*
 * Answers lookups over the channel and programme lists held by the guide cache: resolving a
 * display name to a channel id, listing that channel's programmes, and finding the one airing now.
 * parseDate turns each programme's start and stop strings into Calendars for the time check.
 */
package app.guide;

import android.annotation.SuppressLint;

import com.lorretec.mooda.Models.ChannelGuide;
import com.lorretec.mooda.Models.Programme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public final class GuideQuery implements ChannelGuideCache {

    /**
     * Returns the current time when the string is empty or cannot be parsed. A failed parse only
     * prints a stack trace, so callers cannot tell it apart from now.
     */
    @SuppressLint("SimpleDateFormat")
    public static Calendar parseDate(String programmeDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+2"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        try{
            if (!programmeDate.isEmpty()) {
                cal.setTime(dateFormat.parse(programmeDate));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Counts only this channel's programmes, so the result is a 1-based position among them. With
     * three programmes and the second airing, it returns 2. It stays -1 when none airs now or the
     * name is unknown, and if several overlap now, the last one wins.
     */
    public final int currentProgrammeIndex(String channelDisplayName) {
        int index = -1;
        int counter = 0;
        String channelid = channelIdByName(channelDisplayName);
        for (Programme programme : programmes) {
            if (programme.getChannel().equals(channelid)) {
                counter++;
                Calendar startDate = parseDate(programme.getStart());
                Calendar stopDate = parseDate(programme.getStop());
                Calendar now = Calendar.getInstance();
                if (now.after(startDate) && now.before(stopDate)) {
                    index = counter;
                }
            }
        }
        return index;
    }

    public static String channelIdByName(String displayName){
        String id = null;
        // Keeps scanning after a match, so a duplicated display name yields the last channel's id;
        // the result is null when no name matches.
        for (ChannelGuide channel : channels) {
            if (displayName.equals(channel.getDisplayName())) {
                id = channel.getId();
            }
        }
        return id;
    }

    public final ArrayList programmesForChannel(String displayName){
        ArrayList<Programme> result = new ArrayList<>();
        String channelid = channelIdByName(displayName);
        for (Programme programme : programmes) {
            if (programme.getChannel().equals(channelid)) {
                result.add(programme);
            }
        }
        return result;
    }

}
