package com.ixtavio.ca.melvalor.ui.view;

/** Told when a switch (such as a player's sound) is turned on or off. */
public interface ToggleCallback {
    void onToggle(boolean on);
}
