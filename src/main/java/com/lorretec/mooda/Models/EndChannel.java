/*
 * Holds a channel reference made of a title, a category id and two positions, cat_index and
 * ch_index. Equality uses the title without regard to case plus cat_id; the two positions take no
 * part, so the same channel recorded at other positions still matches in a set or map.
 */
package com.lorretec.mooda.Models;

import java.io.Serializable;

public class EndChannel implements Serializable {
    public String title;
    public int cat_id;
    public int cat_index;
    public int ch_index;

    public EndChannel(String title, int cat_id, int cat_index, int ch_index) {
        this.title = title;
        this.cat_id = cat_id;
        this.cat_index = cat_index;
        this.ch_index = ch_index;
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
        EndChannel other = (EndChannel) obj;
        if (!title.equalsIgnoreCase(other.title)) {
            return false;
        }
        if (cat_id != other.cat_id) {
            return false;
        }
        return true;
    }

    // Equal channels hash alike: the title's characters are folded as equalsIgnoreCase compares them.
    @Override
    public int hashCode() {
        // Worked case: cat_id 2 and title "A" give 31 * 2 + 'a' (97) = 159, the same as for title
        // "a".
        int hash = cat_id;
        for (char c : title.toCharArray())
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
        return hash;
    }

    public int getCat_id() {
        return cat_id;
    }

    public int getCat_index() {
        return cat_index;
    }

    public int getCh_index() {
        return ch_index;
    }

    public String getTitle() {
        return title;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_index(int cat_index) {
        this.cat_index = cat_index;
    }

    public void setCh_index(int ch_index) {
        this.ch_index = ch_index;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
