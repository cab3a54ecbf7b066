/*
 * Holds one channel record, with public fields and matching getters and setters. The constructor
 * fills eight fields; direct_source, custom_sid, num and added are set only through setters, so
 * until then they stay null or 0. Equality and hashing both rest on stream_id alone, so records
 * that differ in any other field still match in sets and maps.
 */
package com.lorretec.mooda.Models;

import java.io.Serializable;

public class Channel implements Serializable {
    public String name;
    public int stream_id;
    public String stream_icon;
    /**
     * Kept as a String, while Category keeps its category_id as an int, so matching a channel to
     * its Category needs a conversion.
     */
    public String category_id;
    public String epg_channel_id;
    public int tv_archive;
    public int tv_archive_duration;
    public String direct_source;

    public String stream_type;
    public String custom_sid;
    public int num;

    public String added;
    /**
     * Arguments come in a different order from the field declarations, with stream_type between
     * stream_icon and category_id; stream_icon, stream_type, category_id and epg_channel_id are
     * four adjacent Strings, so swapping two of them still compiles.
     */
    public Channel(String name, int stream_id, String stream_icon, String stream_type, String category_id,String epg_channel_id, int tv_archive, int tv_archive_duration){
        this.name = name;
        this.stream_id = stream_id;
        this.stream_icon = stream_icon;
        this.stream_type = stream_type;
        this.category_id = category_id;
        this.epg_channel_id = epg_channel_id;
        this.tv_archive = tv_archive;
        this.tv_archive_duration = tv_archive_duration;
    }

    /**
     * Gives 31 + stream_id, e.g. 1031 for stream_id 1000; int overflow near Integer.MAX_VALUE
     * wraps silently, which only shifts the hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + stream_id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Channel other = (Channel) obj;
        if (stream_id != other.stream_id) {
            return false;
        }
        return true;
    }

    public String getAdded() {
        return added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public int getStream_id() {
        return stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public int getTv_archive() {
        return tv_archive;
    }

    public int getTv_archive_duration() {
        return tv_archive_duration;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setStream_id(int stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setTv_archive(int tv_archive) {
        this.tv_archive = tv_archive;
    }

    public void setTv_archive_duration(int tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
    }
}
