package com.lorretec.mooda.Models;

import java.io.Serializable;

/**
 * One XMLTV channel: its id, display name and icon address.
 */
public class ChannelGuide implements Serializable {
    public String id;
    public String url;
    public String display_name;
    public String icon;

    public ChannelGuide(String id, String url, String display_name, String icon) {
        this.id = id;
        this.url = url;
        this.display_name = display_name;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return display_name;
    }

    public String getIcon() {
        return icon;
    }
}
