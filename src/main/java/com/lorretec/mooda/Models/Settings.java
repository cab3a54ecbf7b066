package com.lorretec.mooda.Models;

/**
 * One row of the settings menu: its icon and its title.
 */
public class Settings {
    public int icon;
    public String title;

    public Settings(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
