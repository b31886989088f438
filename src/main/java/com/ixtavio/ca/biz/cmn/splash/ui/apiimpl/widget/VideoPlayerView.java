/*
 * Player view that draws video through a rounded-corner clip and turns off several behaviors of
 * its base player class. ClipShape calls are forwarded to a RoundCornerClipper bound to this view,
 * which invalidates the view. onDraw then applies the clip before the base class draws.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.innerapi.provider.params.RoundCornerParams;
import com.ixtavio.ca.mediaplayer.api.MediaPlayerManager;
import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.feed.api.view.PlayerView;

public class VideoPlayerView extends PlayerView implements ClipShape {

    private RoundCornerClipper clipHelper = new RoundCornerClipper(this);

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        // Both audio-focus options of the base player are turned off here.
        setStopPlayWhenAudioFocusLost(false);
        setHandleAudioFocus(false);
    }

    @Override
    public boolean pause() {
        return false;
    }

    @Override
    public AbsMediaPlayer createMediaPlayer(Context context) {
        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getInstance(context);
        return mediaPlayerManager.buildMediaPlayer(false, 1, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip has to be set before super.onDraw so that it applies to what the base class
        // draws.
        clipHelper.applyClip(canvas);
        super.onDraw(canvas);
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    @Override
    public void setUpThumbnail(@NonNull ImageView thumbLayout, @NonNull MediaPlayerView.PlayerContent playerInfo) {
        // 隐藏封面图
        thumbLayout.setAlpha(0F);
        // Clearing the drawable as well as zeroing alpha means no cover image is shown, and the
        // base thumbnail setup is not called.
        thumbLayout.setImageDrawable(null);
    }

    @Override
    public boolean playCast(MediaPlayerView mediaView) {
        // Casting is never started from this view.
        return false;
    }

    @Override
    public void setClipRect(Rect rect) {
        clipHelper.setClipRect(rect);
    }

    @Override
    public void setRoundCorner(RoundCornerParams params) {
        clipHelper.setRoundCorner(params);
    }

}
