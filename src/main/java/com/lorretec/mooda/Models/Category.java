/*
 * Holds one category record with public fields plus matching getters and setters. Identity rests
 * on category_id alone: equals and hashCode read no other field, so two records with the same id
 * but a different name, parent_id or type count as one in a HashSet or as a map key.
 */
package com.lorretec.mooda.Models;

import java.io.Serializable;

public class Category implements Serializable {
    public int category_id;
    public String category_name;
    public int parent_id;
    public int type;

    public Category(int category_id, String category_name, int parent_id, int type){
        this.category_id = category_id;
        this.category_name = category_name;
        this.parent_id = parent_id;
        this.type = type;
    }
    /**
     * Returns 31 + category_id, e.g. 36 for id 5; editing category_id while the object sits in a
     * hash-based set or map leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + category_id;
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
        Category other = (Category) obj;
        if (category_id != other.category_id) {
            return false;
        }
        return true;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getType() {
        return type;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
