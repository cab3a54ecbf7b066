package com.lorretec.mooda.Models;

import java.io.Serializable;

/**
 * A guide provider: where its XMLTV file is downloaded from, and the file name it is saved under.
 */
public class GuideProv implements Serializable {
    public String name;
    public String url;
    public String file;

    public GuideProv(String name, String url, String file) {
        this.name = name;
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }
}
