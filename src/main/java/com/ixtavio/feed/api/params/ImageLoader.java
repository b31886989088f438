package com.ixtavio.feed.api.params;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loads an ad's images into views. The app may hand its own loader in; the SDK's loader tries it
 * first.
 */
public abstract class ImageLoader {

    /**
     * Starts loading httpUrl into imageView; true when this loader took the request.
     */
    public abstract boolean loadImage(@NonNull ImageView imageView, @NonNull String httpUrl, @Nullable Options options);

    /**
     * Stops a load started for imageView.
     */
    public abstract void cancelLoad(@NonNull ImageView imageView);

    /**
     * Placeholder and error images (a drawable wins over a resource id; ids of 0 or less mean
     * none) and the scale type to show the image with.
     */
    public static class Options {
        @Nullable
        public final Drawable placeholderDrawable;
        public final int placeholderRes;
        @Nullable
        public final Drawable errorDrawable;
        public final int errorRes;
        @Nullable
        public final ImageView.ScaleType scaleType;

        private Options(Builder builder) {
            placeholderDrawable = builder.placeholderDrawable;
            placeholderRes = builder.placeholderRes;
            errorDrawable = builder.errorDrawable;
            errorRes = builder.errorRes;
            scaleType = builder.scaleType;
        }

        @Override
        public String toString() {
            return "Options{placeholderDrawable=" + placeholderDrawable + ", placeholderRes=" + placeholderRes
                    + ", errorDrawable=" + errorDrawable + ", errorRes=" + errorRes + ", scaleType=" + scaleType + '}';
        }

        public static class Builder {
            private Drawable placeholderDrawable;
            private int placeholderRes;
            private Drawable errorDrawable;
            private int errorRes;
            private ImageView.ScaleType scaleType;

            public Builder placeholder(@Nullable Drawable drawable) {
                placeholderDrawable = drawable;
                return this;
            }

            public Builder placeholder(int resId) {
                placeholderRes = resId;
                return this;
            }

            public Builder error(@Nullable Drawable drawable) {
                errorDrawable = drawable;
                return this;
            }

            public Builder error(int resId) {
                errorRes = resId;
                return this;
            }

            public Builder scaleType(@Nullable ImageView.ScaleType scaleType) {
                this.scaleType = scaleType;
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }
}
