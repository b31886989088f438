package com.ixtavio.ca.melvalor.ui.view;

/** A player that tells a listener when its sound is switched off or on. */
public interface ToggleCallbacks {
    void setVolumeListener(ToggleCallback volumeListener);
}
