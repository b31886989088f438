package com.dalreren.perftest;

import java.util.Map;

/**
 * Receives player statistics events: an event code and its parameters.
 */
public interface PlayerEventListener2 {

    void onPlayerEvent(int event, Map<String, String> params);
}
