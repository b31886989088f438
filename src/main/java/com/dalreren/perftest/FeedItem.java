package com.dalreren.perftest;

/**
 * A feed entry with an id, a type and a mutable, nullable position.
 */
public interface FeedItem {
    String getId();
    String feedType();
    Integer getLocation();
    void setLocation(Integer location);
}
