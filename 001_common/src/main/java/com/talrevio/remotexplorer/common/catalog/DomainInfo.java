/*
 * Holds the four strings that describe a catalog's domain as a serializable bean with one getter
 * and one setter per field.
 */
package com.talrevio.remotexplorer.common.catalog;

import java.io.Serializable;

/**
 * Description of the domain a catalog belongs to, written as the catalog's domain element.
 */
public class DomainInfo implements Serializable {

    /**
     * Every field starts null and stays null until its setter is called; the setters store the
     * value without checking it, so callers must set each field that the catalog output needs.
     */
    private String name, title, trackerId, description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
