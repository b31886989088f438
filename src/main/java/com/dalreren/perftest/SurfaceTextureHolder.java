package com.dalreren.perftest;

import android.graphics.SurfaceTexture;

/**
 * Holds a SurfaceTexture together with a listener for texture view events.
 */
public interface SurfaceTextureHolder {
    SurfaceTexture getSurfaceTexture();

    void setListener(TextureViewListener listener);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);
}
