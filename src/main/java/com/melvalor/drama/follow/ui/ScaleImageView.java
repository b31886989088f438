/*
 * ImageView that decodes drawable resources into bitmaps on an IO thread and sizes its height from
 * its width and the image's aspect ratio. setBitmapConfig and setSampleSize return this for
 * chaining and must be called before setImageDrawable, which copies their values into the decode
 * options. The decoded bitmap is delivered on the main thread, and a pending decode is dropped
 * when the view leaves the window.
 */
package com.melvalor.drama.follow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalreren.perftest.IoThreadScheduler;
import com.dalreren.perftest.MainThreadScheduler;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class ScaleImageView extends AppCompatImageView {

    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    /**
     * Passed as inSampleSize: a value of 2 decodes at half width and height, which is a quarter of
     * the pixels.
     */
    private int sampleSize = 1;
    private Disposable loadDisposable = null;


    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScaleImageView setBitmapConfig(Bitmap.Config config) {
        this.bitmapConfig = config;
        return this;
    }

    public ScaleImageView setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
        return this;
    }

    private void disposeLoad() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here keeps a decode that finishes after detach from setting a bitmap on a view
        // that is no longer shown.
        disposeLoad();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDrawable() != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height keeps the drawable's aspect ratio at the offered width, rounded up. For
            // example, width 1080 with a 720 by 1280 drawable gives 1080 × 1280 / 720 = 1920.
            int height = (int) Math.ceil((float) width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }
    }

    public void setImageDrawable(int res) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = bitmapConfig;
        options.inSampleSize = sampleSize;
        // Each call replaces loadDisposable; a decode already running is cancelled here, so
        // only the latest request sets the bitmap. A resource that cannot be decoded leaves the image as is.
        disposeLoad();
        loadDisposable = Single.fromCallable(() -> BitmapFactory.decodeResource(getResources(), res, options)).subscribeOn(IoThreadScheduler.io()).observeOn(MainThreadScheduler.mainThread())
                .subscribe(this::setImageBitmap, error -> { });
    }


}
