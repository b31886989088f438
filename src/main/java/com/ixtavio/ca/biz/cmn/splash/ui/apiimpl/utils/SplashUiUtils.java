package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;

/**
 * Sizes and bitmaps for the splash ad views.
 */
public final class SplashUiUtils {
    /** The bottom logo band takes this share of the screen height. */
    private static final float BOTTOM_LOGO_RATIO = 0.15f;

    private SplashUiUtils() {
    }

    public static int getBottomLogoHeight(Context context) {
        return Math.round(WinMgrTool.getScreenHeight(context) * BOTTOM_LOGO_RATIO);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** The image file's bitmap, or null when it can't be read. */
    @Nullable
    public static Bitmap decodeBitmap(String filePath) {
        return filePath != null ? BitmapFactory.decodeFile(filePath) : null;
    }

    /**
     * The centre of the bitmap cut to the target's aspect ratio (height by width), or null when
     * there is nothing to cut. The source is recycled when recycleSource is set and a new bitmap
     * was made.
     */
    @Nullable
    public static Bitmap cropBitmap(Bitmap source, int targetHeight, int targetWidth, boolean recycleSource) {
        if (source == null || targetHeight <= 0 || targetWidth <= 0) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * targetHeight / targetWidth);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * targetWidth / targetHeight);
        }
        if (cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        if (recycleSource && cropped != source) {
            source.recycle();
        }
        return cropped;
    }
}
