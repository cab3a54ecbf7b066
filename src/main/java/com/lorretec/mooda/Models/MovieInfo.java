/*
 * Holds the detail record of one movie: backdrop list, rating, release date, genre, durations,
 * director, cast, plot, trailer and stream_id. Standard Java serialization covers every field but
 * the JSON array, which the private writeObject and readObject hooks carry as text after the
 * default fields. There is no equals or hashCode override, so instances compare by reference.
 */
package com.lorretec.mooda.Models;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class MovieInfo implements Serializable {
    /**
     * The getter and setter hand over this same JSONArray instance, so edits made through a
     * returned array show up in this object. A JSONArray is not Serializable, so writeObject
     * writes it as its JSON text and readObject parses it back.
     */
    public transient JSONArray backdropPath;
    public String rating;
    public String releaseDate;
    public String genre;
    public String duration;
    public int duration_secs;
    public String director;
    public String cast;
    public String plot;
    public String youtube_trailer;
    public int stream_id;
    public MovieInfo(JSONArray backdropPath, String rating, String releaseDate, String genre, String duration, int duration_secs, String director, String cast, String plot, String youtube_trailer, int stream_id){
        this.backdropPath = backdropPath;
        this.rating = rating;
        this.releaseDate = releaseDate;
        this.genre = genre;
        this.duration = duration;
        this.duration_secs = duration_secs;
        this.director = director;
        this.cast = cast;
        this.plot = plot;
        this.youtube_trailer = youtube_trailer;
        this.stream_id = stream_id;
    }

    /**
     * Order matters: defaultWriteObject first writes all non-transient fields, then the array
     * follows as one String object, or null when there is none, and readObject must read them back
     * in this same order. For example ["a.jpg","b.jpg"] is written as that JSON text.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(backdropPath == null ? null : backdropPath.toString());
    }

    /**
     * Mirrors writeObject: default fields first, then the JSON text, parsed into a new JSONArray
     * that holds the saved contents but is a different instance from the one serialized; a null
     * text restores a null array.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A stream holding something other than a String here fails with ClassCastException.
        String backdrops = (String) in.readObject();
        try {
            backdropPath = backdrops == null ? null : new JSONArray(backdrops);
        } catch (JSONException e) {
            // Malformed JSON turns into InvalidObjectException, an IOException, so deserialization
            // fails as a whole instead of returning an object with a missing array.
            throw new InvalidObjectException(e.getMessage());
        }
    }

    public JSONArray getBackdropPath() {
        return backdropPath;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getDuration() {
        return duration;
    }

    public int getDuration_secs() {
        return duration_secs;
    }

    public String getGenre() {
        return genre;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getStream_id() {
        return stream_id;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    public void setBackdropPath(JSONArray backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDuration_secs(int duration_secs) {
        this.duration_secs = duration_secs;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setStream_id(int stream_id) {
        this.stream_id = stream_id;
    }

    public void setYoutube_trailer(String youtube_trailer) {
        this.youtube_trailer = youtube_trailer;
    }

}
