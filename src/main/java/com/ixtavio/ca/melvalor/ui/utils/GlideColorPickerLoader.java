package com.ixtavio.ca.melvalor.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixtavio.feed.api.params.ImageLoader;

/**
 * Loads an ad thumbnail into its image view with Glide and picks the image's accent colour on
 * the way (ColorPickerTransfer, keyed by the url). The listener hears start, failure and ready.
 */
public class GlideColorPickerLoader {

    /** Load progress of the thumbnail. */
    public interface LoaderListener {
        void onLoadFailed2();

        void onLoadStarted2();

        void onResourceReady2();
    }

    private final Context context;
    @Nullable
    private LoaderListener listener;

    public GlideColorPickerLoader(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(@Nullable LoaderListener listener) {
        this.listener = listener;
    }

    /**
     * Starts loading [url] into [imageView] with the options' placeholder, error image and scale
     * type; false (nothing loaded) when there is no url.
     */
    public boolean loadThumbnail(@NonNull ImageView imageView, @Nullable final String url,
                                 @Nullable ImageLoader.Options options,
                                 @Nullable ColorPickerTransfer.ColorPickerCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url);
        if (options != null) {
            if (options.placeholderDrawable != null) {
                request = request.placeholder(options.placeholderDrawable);
            } else if (options.placeholderRes != 0) {
                request = request.placeholder(options.placeholderRes);
            }
            if (options.errorDrawable != null) {
                request = request.error(options.errorDrawable);
            } else if (options.errorRes != 0) {
                request = request.error(options.errorRes);
            }
            if (options.scaleType != null) {
                imageView.setScaleType(options.scaleType);
            }
        }
        final LoaderListener l = listener;
        if (l != null) {
            l.onLoadStarted2();
        }
        request.transform(new ColorPickerTransfer(url, callback))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (l != null) {
                            l.onLoadFailed2();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (l != null) {
                            l.onResourceReady2();
                        }
                        return false;
                    }
                })
                .into(imageView);
        return true;
    }
}
