package com.heytap.common.image.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * An ImageView that loads its picture from a URL with Glide. The load options (placeholder,
 * decode format, caching, cross-fade, listener) are set first; setImageUrl starts the load.
 * It can also draw a thin border inside its edges.
 */
public class DrawableView extends AppCompatImageView {

    private String mImageUrl;
    private String mStaticImgUrl;
    private int mPlaceholderRes;
    private Drawable mPlaceholderDrawable;
    private boolean mDynamicWebp;
    private DecodeFormat mDecodeFormat;
    private int mRequestScaleType = -1;
    private DiskCacheStrategy mDiskCacheStrategy;
    private boolean mSkipMemory;
    private boolean mCrossFadeEnable;
    private DrawableTransitionOptions mTransitionOptions;
    private RequestListener<Drawable> mRequestListener;

    private boolean mShowInnerBorder;
    private float mInnerBorderWidth;
    private int mInnerBorderColor;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawableView(Context context) {
        this(context, null);
    }

    public DrawableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setImageUrl(@Nullable String url) {
        mImageUrl = url;
        load(requestManager(), url);
    }

    public void loadImage(Activity activity, @Nullable String url) {
        mImageUrl = url;
        load(Glide.with(activity), url);
    }

    /** Loads [url] tied to [fragment]'s lifecycle. */
    public void loadImage(androidx.fragment.app.Fragment fragment, @Nullable String url) {
        mImageUrl = url;
        load(Glide.with(fragment), url);
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    /** Cancels the pending load and shows nothing. */
    public void clear() {
        mImageUrl = null;
        try {
            requestManager().clear(this);
        } catch (IllegalArgumentException ignored) {
            // the view's activity is already destroyed: there is no request to cancel
        }
        setImageDrawable(null);
    }

    public int getPlaceholderImage() {
        return mPlaceholderRes;
    }

    public void setPlaceholderImage(int resId) {
        mPlaceholderRes = resId;
        mPlaceholderDrawable = null;
    }

    public void setPlaceholderImage(@Nullable Drawable drawable) {
        mPlaceholderDrawable = drawable;
        mPlaceholderRes = 0;
    }

    public void setStaticImgUrl(@Nullable String url) {
        mStaticImgUrl = url;
    }

    public void setDynamicWebp(boolean dynamicWebp) {
        mDynamicWebp = dynamicWebp;
    }

    public void setDecodeFormat(@Nullable DecodeFormat format) {
        mDecodeFormat = format;
    }

    /** Index into {@link ImageView.ScaleType}, applied when the image is set. */
    public void setRequestScaleType(int scaleType) {
        mRequestScaleType = scaleType;
    }

    public void setDiskCacheStrategy(@Nullable DiskCacheStrategy strategy) {
        mDiskCacheStrategy = strategy;
    }

    public void setSkipMemory(boolean skipMemory) {
        mSkipMemory = skipMemory;
    }

    public void setWithCrossFadeEnable(boolean enable) {
        mCrossFadeEnable = enable;
    }

    @Nullable
    public DrawableTransitionOptions getTransitionOptions() {
        return mTransitionOptions;
    }

    public void setTransitionOptions(@Nullable DrawableTransitionOptions options) {
        mTransitionOptions = options;
    }

    public void setRequestListener(@Nullable RequestListener<Drawable> listener) {
        mRequestListener = listener;
    }

    public void showInnerBorder(boolean show) {
        mShowInnerBorder = show;
        invalidate();
    }

    public void setInnerBorderWidth(float width) {
        mInnerBorderWidth = width;
        invalidate();
    }

    public void setInnerBorderColor(int color) {
        mInnerBorderColor = color;
        invalidate();
    }

    private RequestManager requestManager() {
        return Glide.with(this);
    }

    private void load(RequestManager manager, @Nullable String url) {
        if (mRequestScaleType >= 0 && mRequestScaleType < ImageView.ScaleType.values().length) {
            setScaleType(ImageView.ScaleType.values()[mRequestScaleType]);
        }
        if (TextUtils.isEmpty(url)) {
            manager.clear(this);
            if (mPlaceholderDrawable != null) {
                setImageDrawable(mPlaceholderDrawable);
            } else if (mPlaceholderRes != 0) {
                setImageResource(mPlaceholderRes);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        RequestBuilder<Drawable> request = options(manager.load(url));
        if (!TextUtils.isEmpty(mStaticImgUrl)) {
            // the still picture shows while the animated one loads
            request = request.thumbnail(options(manager.load(mStaticImgUrl)));
        }
        if (!mDynamicWebp && url.toLowerCase(java.util.Locale.ROOT).contains(".webp")) {
            // an animated webp plays only when asked for
            request = request.dontAnimate();
        }
        if (mTransitionOptions != null) {
            request = request.transition(mTransitionOptions);
        } else if (mCrossFadeEnable) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        if (mRequestListener != null) {
            request = request.listener(mRequestListener);
        }
        request.into(this);
    }

    private RequestBuilder<Drawable> options(RequestBuilder<Drawable> request) {
        if (mPlaceholderDrawable != null) {
            request = request.placeholder(mPlaceholderDrawable).error(mPlaceholderDrawable);
        } else if (mPlaceholderRes != 0) {
            request = request.placeholder(mPlaceholderRes).error(mPlaceholderRes);
        }
        if (mDecodeFormat != null) {
            request = request.format(mDecodeFormat);
        }
        if (mDiskCacheStrategy != null) {
            request = request.diskCacheStrategy(mDiskCacheStrategy);
        }
        return request.skipMemoryCache(mSkipMemory);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowInnerBorder && mInnerBorderWidth > 0) {
            mBorderPaint.setColor(mInnerBorderColor);
            mBorderPaint.setStrokeWidth(mInnerBorderWidth);
            float half = mInnerBorderWidth / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        }
    }
}
