/*
 * A player view for the immersive detail page that can load its cover through a color-picking
 * loader, reports mute, seek, start and release to listeners, and holds back playback until the
 * window has focus. When focus is missing, start records a pending request in startOnFocus.
 * onWindowFocusChanged consumes that flag on the next focus gain and calls start again. Listener
 * fields are copied into locals before use and may be null, in which case the callback is skipped.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.melvalor.ui.utils.ColorPickerTransfer.ColorPickerCallback;
import com.ixtavio.ca.melvalor.ui.utils.GlideColorPickerLoader;
import com.ixtavio.ca.melvalor.ui.utils.ThumbnailLoader;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.ImageLoader;
import com.ixtavio.feed.api.view.PlayerView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 沉浸式详情页播放器，可从封面图取色；
 * 没有窗口焦点时不开始播放，待获得焦点后再播放。
 */
public class ImmersiveDetailPlayerView extends PlayerView implements ThumbnailLoader, ToggleCallbacks {
    private static final String TAG = "ImDetailPlayerView";
    private final GlideColorPickerLoader colorPicker;
    private boolean colorPickEnabled = true;
    private ColorPickerCallback colorPickListener;
    private ToggleCallback volumeListener;
    private ViewActionListener videoStateListener;
    /**
     * Set when start is refused for lack of focus. compareAndSet lets a focus gain consume it
     * once, so several refused starts lead to a single retry.
     */
    private AtomicBoolean startOnFocus = new AtomicBoolean(false);

    public ImmersiveDetailPlayerView(Context context) {
        this(context, null);
    }

    public ImmersiveDetailPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorPicker = new GlideColorPickerLoader(context);
    }

    /**
     * Returns the loader's result. True means the loader took over the thumbnail, and
     * setUpThumbnail then skips the default path.
     */
    public boolean applyColorPick(ImageView imageView, String thumbUrl, ImageLoader.Options options, ColorPickerCallback callback) {
        return colorPicker.loadThumbnail(imageView, thumbUrl, options, callback);
    }

    public void setColorPickEnable(boolean enable) {
        colorPickEnabled = enable;
    }

    @Override
    public boolean playCast(MediaPlayerView player) {
        // Returns false without calling the superclass.
        return false;
    }

    @Override
    public boolean mute(boolean mute) {
        boolean success = super.mute(mute);
        ToggleCallback callback = volumeListener;
        // The listener hears only about mute changes that the superclass reports as done.
        if (success && callback != null) {
            callback.onToggle(mute);
        }
        return success;
    }

    public void setVolumeListener(ToggleCallback volumeListener) {
        this.volumeListener = volumeListener;
    }

    @Override
    public boolean release() {
        boolean success = super.release();
        ViewActionListener callback = videoStateListener;
        // hide is called even when the superclass release fails.
        if (callback != null) {
            callback.hide();
        }
        return success;
    }

    @Override
    public boolean seekTo(int msec) {
        boolean success = super.seekTo(msec);
        ViewActionListener listener = videoStateListener;
        if (listener != null) {
            // The requested position is passed on whether or not the seek succeeded.
            listener.setStatus(msec);
        }

        return success;
    }

    public void setVideoStateListener(ViewActionListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    @Override
    public void setUpThumbnail(@NonNull ImageView thumbnailView, @NonNull MediaPlayerView.PlayerContent playerContent) {
        LogTool.i(TAG, "setUpThumbnail: colorPickEnable = " + colorPickEnabled);
        // When picking is disabled or the loader returns false, the superclass sets the thumbnail
        // instead. A null colorPickListener is passed on as is.
        if (colorPickEnabled && applyColorPick(thumbnailView, playerContent.thumbnail, getImageOptions(thumbnailView), colorPickListener)) {
            return;
        }
        super.setUpThumbnail(thumbnailView, playerContent);
    }

    public void setColorPickListener(ColorPickerCallback colorPickListener) {
        this.colorPickListener = colorPickListener;
    }

    @Override
    public boolean start(boolean force) {
        if(!hasWindowFocus()){
            LogTool.i(TAG, "start video fail: !hasWindowFocus");
            startOnFocus.compareAndSet(false, true);
            return false;
        }
        boolean success = super.start(force);
        ViewActionListener listener = videoStateListener;
        // onStart fires after any start made with focus, even when super.start returns false.
        if (listener != null) {
            listener.onStart();
        }
        return success;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This branch does not call the superclass handler. A focus gain with no pending start,
        // and any focus loss, go to the superclass.
        if(hasFocus && startOnFocus.compareAndSet(true, false)){
            LogTool.i(TAG, "startOnGetFocus");
            start();

        }else{
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
