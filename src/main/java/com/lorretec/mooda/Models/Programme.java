package com.lorretec.mooda.Models;

import java.io.Serializable;

/**
 * One XMLTV programme. start and stop keep the guide's "yyyyMMddHHmmss Z" text, and channel is the
 * id of the guide channel it airs on.
 */
public class Programme implements Serializable {
    public String start;
    public String stop;
    public String channel;
    public String title;
    public String desc;
    public String category;

    public Programme(String start, String stop, String channel, String title, String desc, String category) {
        this.start = start;
        this.stop = stop;
        this.channel = channel;
        this.title = title;
        this.desc = desc;
        this.category = category;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public String getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
