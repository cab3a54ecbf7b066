package com.lorretec.mooda.Models;

import java.io.Serializable;

/**
 * A video, audio or subtitle track of the player: the player's track id and its name.
 */
public class Tracks implements Serializable {
    public int id;
    public String name;

    public Tracks(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
