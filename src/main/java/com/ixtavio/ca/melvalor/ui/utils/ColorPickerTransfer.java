package com.ixtavio.ca.melvalor.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that leaves the bitmap as it is and picks its accent colour: the mean of
 * the sampled pixels that are neither near-grey nor near-black/white (all sampled pixels when none
 * are). The colour is handed to the callback on the main thread under the key it was made with.
 */
public class ColorPickerTransfer extends BitmapTransformation {

    private static final String ID = "com.ixtavio.ca.melvalor.ui.utils.ColorPickerTransfer";
    private static final int SAMPLES_PER_SIDE = 24;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Receives the accent colour picked from an image. */
    public interface ColorPickerCallback {
        void onColorResolved(String key, int color);
    }

    private final String key;
    @Nullable
    private final ColorPickerCallback callback;

    public ColorPickerTransfer(String key, @Nullable ColorPickerCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final int color = pickColor(toTransform);
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onColorResolved(key, color);
                }
            });
        }
        return toTransform;
    }

    /** The accent colour of the bitmap (see the class comment). */
    public static int pickColor(@NonNull Bitmap bitmap) {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        long ar = 0, ag = 0, ab = 0, an = 0;
        final float[] hsv = new float[3];
        for (int i = 0; i < SAMPLES_PER_SIDE; i++) {
            for (int j = 0; j < SAMPLES_PER_SIDE; j++) {
                int x = (int) ((i + 0.5f) * w / SAMPLES_PER_SIDE);
                int y = (int) ((j + 0.5f) * h / SAMPLES_PER_SIDE);
                int c = bitmap.getPixel(Math.min(x, w - 1), Math.min(y, h - 1));
                ar += Color.red(c);
                ag += Color.green(c);
                ab += Color.blue(c);
                an++;
                Color.colorToHSV(c, hsv);
                if (hsv[1] > 0.2f && hsv[2] > 0.15f && hsv[2] < 0.95f) {
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
            }
        }
        if (n == 0) {
            r = ar;
            g = ag;
            b = ab;
            n = Math.max(an, 1);
        }
        return Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorPickerTransfer && String.valueOf(key).equals(String.valueOf(((ColorPickerTransfer) o).key));
    }

    @Override
    public int hashCode() {
        return (ID + key).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + key).getBytes(Charset.forName("UTF-8")));
    }
}
