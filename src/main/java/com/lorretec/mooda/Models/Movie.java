/*
 * Holds one movie record with public fields and matching getters and setters, plus an optional
 * in-memory image. Equality and hashing rest on stream_id alone, as in Channel, so two records
 * with the same stream_id match in sets and maps whatever their name or icon. Rating and added
 * values are kept as Strings, exactly as passed in.
 */
package com.lorretec.mooda.Models;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Movie implements Serializable {
    public String name;
    public int stream_id;
    public String stream_icon;
    public String category_id;
    public String container_extension;
    public String rating;
    public String added;

    public String stream_type;
    public String custom_sid;
    /**
     * num and series_no stay at 0, as stream_type and custom_sid stay null, because the
     * constructor never sets them; only their setters do.
     */
    public int num;
    public int series_no;

    /**
     * This holds an image alongside the stream_icon string. It takes no part in equality and the
     * constructor does not set it. A Bitmap is not Serializable, so it is left out of the
     * serialized form and is null in a deserialized copy.
     */
    public transient Bitmap bitmap_icon;
    /**
     * Every argument after stream_id is a String passed in unchecked, so a swapped pair compiles
     * and lands in the wrong fields.
     */
    public Movie(String name, int stream_id, String stream_icon, String category_id,String container_extension, String rating, String added){
        this.name = name;
        this.stream_id = stream_id;
        this.stream_icon = stream_icon;
        this.category_id = category_id;
        this.container_extension = container_extension;
        this.rating = rating;
        this.added = added;
    }

    /**
     * Gives 31 + stream_id, e.g. 73 for stream_id 42; the value shifts if stream_id is changed
     * through its setter, so change it only while the object is outside hash-based collections.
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
        Movie other = (Movie) obj;
        if (stream_id != other.stream_id) {
            return false;
        }
        return true;
    }

    public String getAdded() {
        return added;
    }

    public Bitmap getBitmap_icon() {
        return bitmap_icon;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getRating() {
        return rating;
    }

    public int getSeries_no() {
        return series_no;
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

    public void setAdded(String added) {
        this.added = added;
    }

    /**
     * Stores the given reference itself, so later changes to that Bitmap show through
     * getBitmap_icon.
     */
    public void setBitmap_icon(Bitmap bitmap_icon) {
        this.bitmap_icon = bitmap_icon;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSeries_no(int series_no) {
        this.series_no = series_no;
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
}
