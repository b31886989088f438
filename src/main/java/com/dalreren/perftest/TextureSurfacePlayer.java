package com.dalreren.perftest;

import android.graphics.SurfaceTexture;

/**
 * A player that renders into a SurfaceTexture handed to it by the view, and gives the texture
 * back through the releaser when it no longer needs it.
 */
public interface TextureSurfacePlayer {

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setSurfaceTextureReleaser(SurfaceTextureReleaser releaser);
}
