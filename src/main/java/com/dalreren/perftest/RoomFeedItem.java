package com.dalreren.perftest;

/** A feed entry that may belong to a live room: its room id, or null when it has none. */
public interface RoomFeedItem {
    String getRoomId();
}
