package com.heytap.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.heytap.common.image.widget.DrawableView;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's image loading front over Glide: preloading into the caches, loading sampled bitmaps,
 * and clearing views and caches.
 */
public class ImageManager {
    private static final ImageManager INSTANCE = new ImageManager();
    private static Context sContext;
    private static boolean sIsGSLBDebugEnabled;

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Whether image hosts resolve through the GSLB debug environment. */
    public static void setsIsGSLBDebugEnabled(boolean enabled) {
        sIsGSLBDebugEnabled = enabled;
    }

    /** Cancels the view's pending load and frees what it shows. */
    public static void clearView(@Nullable View view) {
        if (view == null) {
            return;
        }
        if (view instanceof DrawableView) {
            ((DrawableView) view).clear();
        } else {
            Glide.with(view).clear(view);
        }
    }

    /** Empties the memory cache now and the disk cache on a background thread. */
    public static void clearCache(Context context) {
        Context app = context.getApplicationContext();
        Glide.get(app).clearMemory();
        Schedulers.io().scheduleDirect(() -> Glide.get(app).clearDiskCache());
    }

    /** Loads the picture into the memory and disk caches; the listener hears how it went. */
    public void preloadImage(Context context, @Nullable String url, @Nullable RequestListener<Drawable> listener) {
        Glide.with(appContext(context)).load(url).listener(listener).preload();
    }

    /** Loads the picture's data into the disk cache only. */
    public void preloadImageToDisk(Context context, @Nullable String url, @Nullable RequestListener<Drawable> listener) {
        Glide.with(appContext(context)).load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true).listener(listener).preload();
    }

    /** The picture as a bitmap sampled down to about width x height; subscribe off the main thread. */
    public Single<Bitmap> loadSampleBitmapImage(Context context, @Nullable String url, int width, int height) {
        return Single.fromCallable(() ->
                Glide.with(appContext(context)).asBitmap().load(url).submit(width, height).get());
    }

    public Single<Bitmap> loadSampleBitmapImage(Context context, @Nullable String url) {
        return loadSampleBitmapImage(context, url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    private static Context appContext(@Nullable Context context) {
        return context != null ? context.getApplicationContext() : sContext;
    }
}
