/*
 * Holds one season record with an id, a title and two episode counters, read and written through
 * public fields or getters and setters; there is no equals or hashCode override, so comparison is
 * by reference.
 */
package com.lorretec.mooda.Models;

import java.io.Serializable;

public class Season implements Serializable {
    public int episode_count;
    public int episode_num;
    public int id;
    public String title;
    /**
     * Arguments run id, episode_num, episode_count, title, unlike the field order; the first three
     * are ints, so swapping them compiles unnoticed.
     */
    public Season(int id, int episode_num, int episode_count, String title){
        this.id = id;
        this.episode_num = episode_num;
        this.episode_count = episode_count;
        this.title = title;
    }

    public int getEpisode_count() {
        return episode_count;
    }

    public int getEpisode_num() {
        return episode_num;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setEpisode_count(int episode_count) {
        this.episode_count = episode_count;
    }

    public void setEpisode_num(int episode_num) {
        this.episode_num = episode_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
