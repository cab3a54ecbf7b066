/*
 * Holds one time-shift entry with an id, a stream id, a title, a description, a minute value and
 * start and stop timestamps, every field a String. Nothing here parses or checks them; they are
 * stored exactly as passed, and there is no equals or hashCode override, so entries compare by
 * reference.
 */
package com.lorretec.mooda.Models;

import java.io.Serializable;

public class TimeShift implements Serializable {
    public String id;
    public String title;
    public String description;
    public String start_timestamp;
    public String stop_timestamp;
    public String minute;
    /**
     * stream_id is a String here, while Channel and Movie keep stream_id as an int, so matching
     * entries to them needs a conversion.
     */
    public String stream_id;
    /**
     * All seven parameters are Strings in an order unlike the fields, with stream_id second and
     * minute before the timestamps, so a misplaced argument compiles and is stored in the wrong
     * field.
     */
    public TimeShift(String id, String stream_id, String title, String description, String minute, String start_timestamp, String stop_timestamp){
        this.id = id;
        this.stream_id = stream_id;
        this.title = title;
        this.description = description;
        this.minute = minute;
        this.start_timestamp = start_timestamp;
        this.stop_timestamp = stop_timestamp;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getMinute() {
        return minute;
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public String getStop_timestamp() {
        return stop_timestamp;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public void setStop_timestamp(String stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
