/*
 * Contract for holding a SurfaceTexture, with a getter, a setter and a way to register a
 * TextureView.SurfaceTextureListener.
 */
package com.dalreren.perftest;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public interface SurfaceTextureHolder {
    SurfaceTexture getSurfaceTexture();

    void setListener(TextureView.SurfaceTextureListener listener);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);
}
