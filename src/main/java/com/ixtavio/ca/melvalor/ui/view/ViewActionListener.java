package com.ixtavio.ca.melvalor.ui.view;

/**
 * What an ad's player view tells the ad view about playback: it started, it was released, or it
 * was moved to a position (in milliseconds).
 */
public interface ViewActionListener {

    void onStart();

    void hide();

    void setStatus(int newStatus);
}
