/*
 * Holds one episode record with public fields and matching getters and setters, all filled by a
 * single thirteen-argument constructor. There is no equals or hashCode override, so episodes
 * compare by reference and two objects built from the same data are unequal.
 */
package com.lorretec.mooda.Models;

import java.io.Serializable;

public class Episode implements Serializable {
    public String container_extension;
    /**
     * duration and duration_secs are stored side by side and set independently; nothing here keeps
     * the text and the seconds in step, so a setter call on one leaves the other unchanged.
     */
    public String duration;
    public int duration_secs;
    /**
     * season and season_num are separate ints, each set from its own argument with no check that
     * they agree.
     */
    public int season;
    public int season_num;
    public int episode_num;
    public String id;
    public String movie_image;

    public String plot;
    public String releasedate;
    /**
     * resize and resize_type are likewise independent: one String, one int.
     */
    public String resize;
    public int resize_type;

    public String title;
    /**
     * The parameter order is not the field order; episode_num, season and season_num are three
     * adjacent ints, and title, container_extension and movie_image three adjacent Strings, so
     * swapping two of them compiles and silently stores values in the wrong fields.
     */
    public Episode(String id, int episode_num, int season, int season_num, String title, String container_extension, String movie_image, int duration_secs, String duration, String releasedate, String resize, String plot, int resize_type){
        this.id = id;
        this.episode_num = episode_num;
        this.season = season;
        this.season_num = season_num;
        this.title = title;
        this.container_extension = container_extension;
        this.movie_image = movie_image;
        this.duration_secs = duration_secs;
        this.duration = duration;
        this.releasedate = releasedate;
        this.resize = resize;
        this.plot = plot;
        this.resize_type = resize_type;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getDuration() {
        return duration;
    }

    public int getDuration_secs() {
        return duration_secs;
    }

    public int getEpisode_num() {
        return episode_num;
    }

    public String getId() {
        return id;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public String getPlot() {
        return plot;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getResize() {
        return resize;
    }

    public int getResize_type() {
        return resize_type;
    }

    public int getSeason() {
        return season;
    }

    public int getSeason_num() {
        return season_num;
    }

    public String getTitle() {
        return title;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDuration_secs(int duration_secs) {
        this.duration_secs = duration_secs;
    }

    public void setEpisode_num(int episode_num) {
        this.episode_num = episode_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMovie_image(String movie_image) {
        this.movie_image = movie_image;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public void setResize(String resize) {
        this.resize = resize;
    }

    public void setResize_type(int resize_type) {
        this.resize_type = resize_type;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setSeason_num(int season_num) {
        this.season_num = season_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
