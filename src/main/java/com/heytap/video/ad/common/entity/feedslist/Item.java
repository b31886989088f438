/*
 * Plain serializable holder for one feed entry: an id, a map string, an optional integer location,
 * a backupIds string and a type string. It has no logic beyond getters, setters and toString, and
 * every field stays null until it is set. FeedsList collects these through addItem.
 */
package com.heytap.video.ad.common.entity.feedslist;

import java.io.Serializable;

public class Item implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String map;
    private Integer location;
    private String backupIds;
    private String type;

    public String getBackupIds() {
        return backupIds;
    }

    public String getId() {
        return id;
    }

    public Integer getLocation() {
        return location;
    }

    public String getMap() {
        return map;
    }

    public String getType() {
        return type;
    }

    public void setBackupIds(String backupIds) {
        this.backupIds = backupIds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Null fields appear as "null" in the output, because string concatenation does not throw on
     * them.
     */
    public String toString() {
        return "Item(id=" + getId() + ", map=" + getMap() + ", location=" + getLocation() + ", backupIds=" + getBackupIds() + ", type=" + getType() + ")";
    }
}
