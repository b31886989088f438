/*
 * Image view that decodes a drawable resource into a bitmap on an IO scheduler, delivers it on the
 * main scheduler, and sizes its height from the drawable's aspect ratio. setImageDrawable(int)
 * cancels any earlier decode, so only the latest request sets an image. Detaching from the window
 * cancels the pending decode. setConfig and setSampleSize return this, so they can be chained
 * before the decode call.
 */
package com.melvalor.drama.portal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalreren.perftest.Disposable2;
import com.dalreren.perftest.IoThreadScheduler;
import com.dalreren.perftest.MainThreadScheduler;
import io.reactivex.Single;

/**
 * Image view that decodes its bitmap off the main thread and scales its height
 * to the drawable's aspect ratio.
 */
public class TheaterScaleImageView extends AppCompatImageView {
    private Bitmap.Config config = Bitmap.Config.RGB_565;
    /**
     * Passed as inSampleSize: 1 decodes at full size, and 2 halves each dimension.
     */
    private int sampleSize = 1;
    private io.reactivex.disposables.Disposable subscription = null;

    public TheaterScaleImageView(Context context) {
        super(context);
    }

    public TheaterScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TheaterScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending decode from delivering a bitmap to a view that has left the window.
        disposeSubscription();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDrawable() != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The width comes from the spec whatever its mode. Example: a width of 1080 with a 720
            // by 1280 drawable gives ceil(1080 * 1280 / 720) = 1920.
            int height = (int) Math.ceil((float) width * (float) getDrawable().getIntrinsicHeight() / (float) getDrawable().getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }
    }

    public void setImageDrawable(int resId) {
        // The options are built now, so a later setConfig or setSampleSize does not change a
        // decode that has already started.
        final BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = config;
        option.inSampleSize = sampleSize;
        // A pending decode must not overwrite a newer image
        disposeSubscription();
        subscription = Single.fromCallable(() -> {
            return decodeResource(resId, option);
        }).subscribeOn(IoThreadScheduler.get()).observeOn(MainThreadScheduler.get()).subscribe(this::setImageBitmap);
    }

    private Bitmap decodeResource(int resId, BitmapFactory.Options option) throws Exception {
        return BitmapFactory.decodeResource(getResources(), resId, option);
    }

    public TheaterScaleImageView setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
        return this;
    }

    public TheaterScaleImageView setConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    private void disposeSubscription() {
        // Skips a null or already disposed subscription, so repeated calls are harmless.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
