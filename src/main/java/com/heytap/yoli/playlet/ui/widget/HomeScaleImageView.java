/*
 * Image view that decodes a drawable resource into a bitmap on an IO scheduler and sets it on the
 * main thread. It sizes itself to the full measured width, with a height that keeps the drawable's
 * aspect ratio. Decode options come from the chained setters and apply to the next load; a new
 * load or detaching from the window disposes any load still running.
 */
package com.heytap.yoli.playlet.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalreren.perftest.MainThreadScheduler;
import com.dalreren.perftest.IoThreadScheduler;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class HomeScaleImageView extends AppCompatImageView {
    private Bitmap.Config preferredConfig = Bitmap.Config.RGB_565;

    private int sampleSize = 1;

    private Disposable loadDisposable = null;

    public HomeScaleImageView(Context context) {
        super(context);
    }

    private void disposeLoad() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending decode so no bitmap is set on a detached view.
        disposeLoad();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getDrawable() != null) {
            // Example: width 1080 and a 720 by 1280 drawable give 1080 * 1280 / 720 = 1920; ceil
            // rounds fractional heights up so the image is never cut short.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            float scaledHeight = (float) width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();

            int height = (int) Math.ceil(scaledHeight);
            setMeasuredDimension(width, height);
        }
    }

    public void setImageDrawable(@DrawableRes int id) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = preferredConfig;
        options.inSampleSize = sampleSize;

        // Decode off the main thread, then show the bitmap on the main thread.
        disposeLoad();
        loadDisposable = Single.fromCallable(() -> decodeBitmap(id, options))
                .subscribeOn(IoThreadScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(this::setImageBitmap);
    }

    public HomeScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Bitmap decodeBitmap(int id, BitmapFactory.Options options) throws Exception {
        return BitmapFactory.decodeResource(getResources(), id, options);
    }

    public HomeScaleImageView setPreferredConfig(Bitmap.Config preferredConfig) {
        this.preferredConfig = preferredConfig;
        return this;
    }

    /**
     * An inSampleSize of 2 decodes at half width and half height; 1 keeps full size.
     */
    public HomeScaleImageView setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
        return this;
    }
}
