package com.ixtavio.feed.nativead;

/**
 * The live room an ad leads to.
 */
public interface LiveInfo {

    /** Kind of live room; type 1 rooms are opened by their open room id. */
    int getLiveType();

    String getOpenRoomId();
}
