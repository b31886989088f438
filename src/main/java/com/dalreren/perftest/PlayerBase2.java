package com.dalreren.perftest;

/**
 * The state side of a player: its playback state, the callbacks it reports state changes and
 * play events to, and a pause that says whether it blocks until the player has paused.
 */
public interface PlayerBase2 {

    int getPlaybackState();

    void setEventListener(PlayerStateCallback listener);

    void addListener(PlayerEventListener2 listener);

    void pause(boolean block);
}
