/*
 * Holds the description of one image: its width, height, format string, data URI and label, all
 * fixed at construction, plus an optional Bitmap that can be attached or cleared later through
 * setBitmap. hasInlineData reports whether pixel data is available without fetching anything,
 * either through that bitmap or through base64 data embedded in the URI.
 */
package com.dalreren.perftest;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ImageData {
    private final int width;
    private final int height;
    private final String format;
    private final String dataUri;
    private final String label;
    @Nullable
    private Bitmap bitmap;

    /**
     * Marked for use only inside this library, so outside code receives instances rather than
     * building them. The bitmap starts null until setBitmap is called.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public ImageData(int width, int height, String mime, String dataUri, String label) {
        this.width = width;
        this.height = height;
        // The constructor parameter named mime is stored as the value getFormat returns.
        this.format = mime;
        this.dataUri = dataUri;
        this.label = label;
    }

    @Nullable
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDataUri() {
        return this.dataUri;
    }

    public int getHeight() {
        return this.height;
    }

    public String getFormat() {
        return this.format;
    }

    public int getWidth() {
        return this.width;
    }

    // True when a bitmap is set or the URI carries base64-encoded data itself.
    public boolean hasInlineData() {
        // An attached bitmap counts as inline data whatever the URI holds, so the URI is not
        // inspected at all in that case.
        if (this.bitmap != null) {
            return true;
        } else if (!this.dataUri.startsWith("data:")) {
            return false;
        } else {
            // For "data:image/png;base64,AAAA" indexOf finds "base64," at 15, which is greater
            // than 0, so the result is true. For "data:text/plain,hi" it returns -1, so the result
            // is false.
            int idx = this.dataUri.indexOf("base64,");
            return idx > 0;
        }
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
