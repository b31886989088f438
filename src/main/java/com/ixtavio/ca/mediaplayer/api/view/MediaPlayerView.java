package com.ixtavio.ca.mediaplayer.api.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixtavio.ca.mediaplayer.api.MediaPlayerManager;
import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.feed.api.params.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad SDK's video view: it shows the content's thumbnail and keeps the play state (playing,
 * paused, stopped, completed), the position and the mute switch, telling its listeners and its
 * controller of every change. Playing hands the content to the player createMediaPlayer builds,
 * which draws on the view's texture; the state is the view's own whether or not the player can
 * decode the content.
 */
public class MediaPlayerView extends FrameLayout {
    public static final int STATE_IDLE = 1;
    /** Told to the controller when the player has the media ready (the view's state stays). */
    public static final int STATE_PREPARED = 4;
    public static final int STATE_PLAYING = 8;
    public static final int STATE_PAUSED = 16;
    public static final int STATE_STOPPED = 32;
    public static final int STATE_COMPLETED = 64;

    /** What a player plays: the video address, its thumbnail and its length in milliseconds. */
    public static class PlayerContent {
        public String url;
        public String thumbnail;
        public long duration;

        public PlayerContent(String url, String thumbnail, long duration) {
            this.url = url;
            this.thumbnail = thumbnail;
            this.duration = duration;
        }
    }

    public interface OnPlayStateChangedListener {
        void onPlayStateChanged(int newState);
    }

    private final List<OnPlayStateChangedListener> listeners = new ArrayList<>();
    /** Shows the content's thumbnail over the video; createImageView builds it. */
    protected final ImageView mThumbnail;
    /** Holds the video surface and the thumbnail; subclasses add their own layers to it. */
    protected final FrameLayout mContainer;
    /** Texture mode that keeps the video's ratio (setTextureRatio), centred; others fill the view. */
    public static final int TEXTURE_MODE_FIT = 2;
    private int textureMode;
    private float textureRatio;
    /** The surface the player draws the video on, under the thumbnail. */
    protected final TextureView mTextureView;
    @Nullable
    private AbsMediaPlayer mediaPlayer;
    @Nullable
    private Surface surface;
    private boolean handleAudioFocus = true;
    private int maxRetryCount;
    private int retryCount;
    private int videoWidth;
    private int videoHeight;
    private boolean stopPlayWhenAudioFocusLost = true;
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> {
        if (focusChange < 0 && stopPlayWhenAudioFocusLost) {
            pause();
        }
    };
    @Nullable
    private PlayerContent content;
    @Nullable
    private MediaPlayerController controller;
    private int state = STATE_IDLE;
    private int position;
    private boolean muted;
    @Nullable
    private PlayerLifecycleListener lifecycleListener;

    /** Player type of a player that works on the main thread, as this view does. */
    public static final int PLAYER_TYPE_MAIN_THREAD = 4;

    public MediaPlayerView(Context context) {
        this(context, null);
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
            }
        });
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContainer.addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbnail = createImageView(context);
        mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mContainer.addView(mThumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the thumbnail view; called from the constructor, before subclass fields are set. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    /** The video's width to height ratio, used by TEXTURE_MODE_FIT. */
    public void setTextureRatio(float ratio) {
        textureRatio = ratio;
        requestLayout();
    }

    public void setTextureMode(int mode) {
        textureMode = mode;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (textureMode != TEXTURE_MODE_FIT || textureRatio <= 0 || mTextureView.getParent() == null) {
            return;
        }
        // The video keeps its ratio inside the texture's parent, centred, as large as fits.
        final android.view.View parent = (android.view.View) mTextureView.getParent();
        final int width = parent.getWidth();
        final int height = parent.getHeight();
        int fitWidth = width;
        int fitHeight = Math.round(width / textureRatio);
        if (fitHeight > height) {
            fitHeight = height;
            fitWidth = Math.round(height * textureRatio);
        }
        final int x = (width - fitWidth) / 2;
        final int y = (height - fitHeight) / 2;
        mTextureView.layout(x, y, x + fitWidth, y + fitHeight);
    }

    /** Called when the app's day/night mode changes; light is true in day mode. */
    public void onModeChanged(boolean light) {
        // The base view has nothing drawn in mode colours; subclasses restyle their layers.
    }

    /** Whether a paused video plays on when its window gets the focus back. */
    public boolean windowFocusAutoPlay() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && state == STATE_PAUSED && windowFocusAutoPlay()) {
            start();
        }
    }

    public void setPlayerContent(@Nullable PlayerContent content) {
        releasePlayer();
        this.content = content;
        position = 0;
        setState(STATE_IDLE);
        if (content != null) {
            setUpThumbnail(mThumbnail, content);
            if (lifecycleListener != null) {
                lifecycleListener.onSetUp();
            }
        }
    }

    @Nullable
    public PlayerContent getPlayerContent() {
        return content;
    }

    public void setUpThumbnail(@NonNull ImageView thumbnailView, @NonNull PlayerContent playerContent) {
        if (!TextUtils.isEmpty(playerContent.thumbnail)) {
            Glide.with(thumbnailView).load(playerContent.thumbnail).into(thumbnailView);
        }
    }

    public ImageLoader.Options getImageOptions(ImageView imageView) {
        return new ImageLoader.Options.Builder().scaleType(imageView.getScaleType()).build();
    }

    public void addOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        listeners.remove(listener);
    }

    @Nullable
    public MediaPlayerController getController() {
        return controller;
    }

    public void setController(@Nullable MediaPlayerController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.bindPlayerView(this);
        }
    }

    public int getPlayState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** Whether the content has been started and not stopped or played out: playing or paused. */
    public boolean isStarted() {
        return state == STATE_PLAYING || state == STATE_PAUSED;
    }

    public boolean start() {
        return start(false);
    }

    /** Plays the content from the current position; a completed one starts over. */
    public boolean start(boolean force) {
        if (content == null || TextUtils.isEmpty(content.url)) {
            return false;
        }
        if (state == STATE_PLAYING && !force) {
            return true;
        }
        if (state == STATE_COMPLETED) {
            position = 0;
        }
        requestAudioFocus();
        startPlayer();
        setState(STATE_PLAYING);
        return true;
    }

    /** Builds the player that plays this view's content; subclasses choose another. */
    public AbsMediaPlayer createMediaPlayer(Context context) {
        return MediaPlayerManager.getInstance(context).buildMediaPlayer(false, getPlayerType(context), false);
    }

    /** How often a failed playback is tried again before the controller hears of the error. */
    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = Math.max(0, maxRetryCount);
    }

    /** The playing video's width in pixels, 0 until the player has it ready. */
    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Whether playing asks for the audio focus (and gives it back when stopped). */
    public void setHandleAudioFocus(boolean handleAudioFocus) {
        this.handleAudioFocus = handleAudioFocus;
    }

    /** Whether losing the audio focus pauses playback. */
    public void setStopPlayWhenAudioFocusLost(boolean stopPlayWhenAudioFocusLost) {
        this.stopPlayWhenAudioFocusLost = stopPlayWhenAudioFocusLost;
    }

    private void startPlayer() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = createMediaPlayer(getContext());
                if (mediaPlayer == null) {
                    return;
                }
                mediaPlayer.setListener(new AbsMediaPlayer.Listener() {
                    @Override
                    public void onPrepared(int width, int height) {
                        retryCount = 0;
                        videoWidth = width;
                        videoHeight = height;
                        if (controller != null) {
                            controller.onStateChanged(STATE_PREPARED);
                        }
                    }

                    @Override
                    public void onCompletion() {
                        MediaPlayerView.this.onCompletion();
                    }

                    @Override
                    public void onError(int what, int extra) {
                        if (retryCount < maxRetryCount && state == STATE_PLAYING) {
                            retryCount++;
                            releasePlayer();
                            requestAudioFocus();
                            startPlayer();
                            return;
                        }
                        if (controller != null) {
                            controller.onError(what, extra, null, null);
                        }
                    }
                });
                if (surface != null) {
                    mediaPlayer.setSurface(surface);
                }
                mediaPlayer.setMute(muted);
                mediaPlayer.setDataSource(content.url);
            }
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
        } catch (RuntimeException e) {
            // the view keeps its state; a player that can't play shows the thumbnail
        }
    }

    private void releasePlayer() {
        final AbsMediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException ignore) {
                // already gone
            }
        }
        abandonAudioFocus();
    }

    private void requestAudioFocus() {
        if (!handleAudioFocus) {
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void abandonAudioFocus() {
        if (!handleAudioFocus) {
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    public boolean pause() {
        if (state != STATE_PLAYING) {
            return false;
        }
        setState(STATE_PAUSED);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        return true;
    }

    public boolean release() {
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            return false;
        }
        position = 0;
        releasePlayer();
        setState(STATE_STOPPED);
        if (controller != null) {
            controller.reset();
        }
        return true;
    }

    public boolean seekTo(int msec) {
        if (content == null) {
            return false;
        }
        position = (int) Math.max(0, content.duration > 0 ? Math.min(msec, content.duration) : msec);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
        return true;
    }

    public int getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return content != null ? content.duration : 0L;
    }

    /** Kind of player behind this view; this view moves its state on the main thread. */
    public int getPlayerType(Context context) {
        return PLAYER_TYPE_MAIN_THREAD;
    }

    /**
     * The one listener told of this view's lifecycle; the former one is unbound, the new one bound.
     */
    public void setPlayerLifecycleListener(@Nullable PlayerLifecycleListener listener) {
        final PlayerLifecycleListener old = lifecycleListener;
        if (old == listener) {
            return;
        }
        lifecycleListener = listener;
        if (old != null) {
            old.onUnbind();
        }
        if (listener != null) {
            listener.onBind();
        }
    }

    public boolean mute(boolean mute) {
        final boolean changed = muted != mute;
        muted = mute;
        if (mediaPlayer != null) {
            mediaPlayer.setMute(mute);
        }
        if (changed && controller != null) {
            controller.onVideoMute(mute);
        }
        if (changed && lifecycleListener != null) {
            lifecycleListener.onMute(mute);
        }
        return true;
    }

    public boolean isMuted() {
        return muted;
    }

    /** Hands the content and its position to another player, which goes on playing it. */
    public boolean playCast(MediaPlayerView player) {
        if (player == null || content == null) {
            return false;
        }
        player.setPlayerContent(content);
        player.seekTo(position);
        player.mute(muted);
        return player.start();
    }

    /** Called when the content has played to its end. */
    public void onCompletion() {
        position = (int) getDuration();
        setState(STATE_COMPLETED);
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (controller != null) {
            controller.onStateChanged(newState);
        }
        final PlayerLifecycleListener lifecycle = lifecycleListener;
        if (lifecycle != null) {
            switch (newState) {
                case STATE_PLAYING:
                    lifecycle.onPlay();
                    break;
                case STATE_PAUSED:
                    lifecycle.onPause();
                    break;
                case STATE_STOPPED:
                    lifecycle.onStop();
                    break;
                case STATE_COMPLETED:
                    lifecycle.onEnd();
                    break;
                default:
                    break;
            }
        }
        onPlayStateChanged(newState);
    }

    /** Called after every change of the play state; tells the listeners. */
    public void onPlayStateChanged(int newState) {
        for (OnPlayStateChangedListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(newState);
        }
    }
}
