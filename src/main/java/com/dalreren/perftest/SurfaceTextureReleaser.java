package com.dalreren.perftest;

import android.graphics.SurfaceTexture;

/**
 * Releases a SurfaceTexture a player rendered into, once the player is done with it; the holder
 * of the texture's view decides whether the texture is released or handed back to the view.
 */
public interface SurfaceTextureReleaser {

    void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
