/*
 * Shows a video player's output together with a cover image, a paused-frame snapshot and a bar
 * layout, and keeps them in step with a PlayerController2. setPlayer unbinds the old controller
 * and binds the new one. Binding builds or reuses a rendering view through SurfaceCache, hands it
 * to the controller, then registers this view as a lifecycle observer and a player listener.
 * Player callbacks arrive in mPlayerListener, which calls overridable hooks and notifies both the
 * single PlayerViewListener and the listeners list. surfaceType decides which rendering view is
 * made and how the cover, surface alpha and captured frames behave.
 */
package com.heytap.browser.player.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.browser.player.ui.feature.surface.SurfaceCache;
import com.heytap.browser.player.ui.feature.surface.SurfaceHolder;
import com.heytap.browser.player.ui.widget.AspectRatioFrameLayout;
import com.heytap.common.utils.ViewExtendsKt;
import com.dalreren.perftest.DebugFormat;
import com.dalreren.perftest.EventBus;
import com.dalreren.perftest.Playable;
import com.dalreren.perftest.PlayerController2;
import com.dalreren.perftest.PlaybackError;
import com.dalreren.perftest.PlayerListener2;
import com.dalreren.perftest.AppLogger;
import com.dalreren.perftest.PlayerLogger;
import com.dalreren.perftest.PlayerStateUtils;
import com.dalreren.perftest.PlayerView3;
import com.oplus.tbl.exoplayer2.util.Util;
import com.melvalor.drama.R;

import java.util.ArrayList;

// 播放和展示层，包括控件、布局等内容

public class PlayerView extends FrameLayout implements PlayerView3, DefaultLifecycleObserver, View.OnLayoutChangeListener {
    private static final String TAG = "PlayerView";

    /**
     * Initial value of defaultCover, so it is also the fallback cover resource the constructor
     * uses when the XML attributes give none.
     */
    private static final int DEFAULT_COVER_RES = 2131232515;
    /**
     * Sentinel for setContentMarginTop: passing it restores centred gravity instead of applying an
     * exact top margin.
     */
    public static final int NO_MARGIN_TOP = Integer.MIN_VALUE;

    /**
     * Null only in edit mode. Otherwise it is the inflated cover layout, which holds the cover
     * image, the frame image and the rendering view.
     */
    public final AspectRatioFrameLayout contentLayout;
    /**
     * Current rendering view. It is null until createSurface runs and again after destroySurface.
     * For surface type 4 it is contentLayout itself.
     */
    private View surfaceView;

    private final ImageView contentCover;


    public LifecycleOwner lifecycleOwner;
    public PlayerController2 playerController;
    public Playable playable;

    // loadCover
    public String coverUrl;
    /**
     * Set once a cover image has been applied. resetPlayerView reads it through showCoverIfNeeded
     * to decide whether to show the cover again.
     */
    public boolean hasCover;
    public int defaultCover = DEFAULT_COVER_RES;
    public int placeHolderCover = 0;
    public String businessId = "";

    /**
     * -1 means no repeat mode was requested, so applyRepeatMode leaves the player's own mode
     * alone.
     */
    private int repeatMode = -1;
    /**
     * Starts at 0 so that the constructor's setSurfaceType call always counts as a change. Type 1
     * and any unknown value produce a SurfaceView, 2 a TextureView, 3 the custom render view, and
     * 4 reuses contentLayout.
     */
    private int surfaceType = 0;
    private int contentMarginTop = NO_MARGIN_TOP;

    /**
     * Last unapplied rotation reported by the player. onLayoutChange reapplies it to the
     * TextureView after every layout pass.
     */
    private int rotation;

    private boolean requestFocusOnPlay = true;
    /**
     * True while the saved paused frame is on screen in frameImage. onPlaying uses it to clear
     * that frame once playback resumes.
     */
    private boolean showCoverWhenPaused;
    private ImageView frameImage;
    /**
     * Single listener notified by the notify* methods, which run from onPlaybackStateChanged
     * states. The listeners list below is notified separately, straight from the player callbacks.
     */
    public PlayerViewListener listener;
    public ArrayList<PlayerViewListener> listeners;
    /**
     * Snapshot taken on pause, or on error after playback has started. showSavedFrame displays it
     * when the window stops being visible, and onPlay clears it.
     */
    private Bitmap lastFrame;

    public PlayerView(Context context) {
        this(context, null);

    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 2132017797);
    }

    /**
     * Reads the PlayerView styled attributes, inflates the bar layout and the cover layout, then
     * applies resize mode, business id, surface type, repeat mode and cover. listeners is created
     * last, so it stays null in edit mode, because that branch returns early.
     */
    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The layout editor gets a static logo only. The content views stay null, which is why
        // many methods below check contentLayout or contentCover before using them.
        if (isInEditMode()) {
            contentLayout = null;
            surfaceView = null;
            contentCover = null;

            ImageView logo = new ImageView(context);
            if (Util.SDK_INT >= 23) {
                applyCover(getResources(), logo);
            } else {
                applyCoverLegacy(getResources(), logo);
            }
            addView(logo);
            return;
        }

        // Field initialisers have already run at this point, so this default is DEFAULT_COVER_RES
        // unless the attribute overrides it.
        int coverResId = defaultCover;
        int barLayoutResId;
        int resizeMode;

        // 修改类型，默认为SURFACEVIEW
        int surfaceType;
        int repeatMode;

        // 外部传入的业务id
        String businessId;
        // 封面可以通过直接指定图片，也可以指定图片地址
        int videoCoverResId = 0;
        String videoCoverResUrl = null;

        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, defStyleAttr, defStyleRes);
        try {
            // Attribute defaults: surface type 1 (SurfaceView), resize mode 0, and repeat mode -1
            // (leave the player's mode unchanged).
            surfaceType = a.getInt(6, 1);
            resizeMode = a.getInt(5, 0);
            repeatMode = a.getInt(4, -1);
            coverResId = a.getResourceId(2, coverResId);

            barLayoutResId = a.getResourceId(3, 2131558941);
            businessId = a.getString(0);

            // 动态指定需要展示的视频封面，忽略类型是图片或图片地址
            if (a.hasValue(1)) {
                // The cover attribute may be a resource reference or a string URL. Other value
                // types are ignored and leave both variables empty.
                int reType = a.getType(1);
                if (reType == TypedValue.TYPE_REFERENCE) {
                    videoCoverResId = a.getResourceId(1, 0);
                } else if (reType == TypedValue.TYPE_STRING) {
                    videoCoverResUrl = a.getString(1);
                }
            }

        } finally {
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        // The bar layout is attached immediately. The cover layout is added below it, so the bar
        // stays on top of the video content.
        inflater.inflate(barLayoutResId, this);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // The cover layout is inflated without attaching, then inserted at index 0, so it sits
        // beneath the already-attached bar layout.
        View coverLayout = inflater.inflate(2131558940, this, false);
        addView(coverLayout, 0);
        contentLayout = (AspectRatioFrameLayout) coverLayout;
        contentCover = contentLayout.findViewById(R.id.video_content_cover);
        frameImage = contentLayout.findViewById(R.id.iv_frame_image);


        // Only calls setResizeMode when the value differs from the layout's current mode.
        setResizeModeSafely(contentLayout, resizeMode);


        setBusinessId(businessId);
        // Because the field starts at 0, this call always reaches attachContentLayout. With the
        // default type 1 it passes false.
        setSurfaceType(surfaceType);
        setRepeatMode(repeatMode);

        setDefaultCover(coverResId);
        // A non-empty URL takes priority over a resource id. A resource id of 0 or less is
        // skipped, so only the default cover resource remains recorded.
        if (!TextUtils.isEmpty(videoCoverResUrl)) {
            setVideoCover(videoCoverResUrl);
        } else if (videoCoverResId > 0) {
            setVideoCover(videoCoverResId);
        }

        // 将本身至于可获取焦点的状态
        setFocusable(true);
        setFocusableInTouchMode(true);

        listeners = new ArrayList<PlayerViewListener>();
    }


    /**
     * Null-tolerant and change-only. Repeating the current mode does not re-trigger the layout's
     * setter.
     */
    private static void setResizeModeSafely(
            AspectRatioFrameLayout aspectRatioFrameLayout, int resizeMode) {
        if (aspectRatioFrameLayout != null && resizeMode != aspectRatioFrameLayout.getResizeMode()) {
            aspectRatioFrameLayout.setResizeMode(resizeMode);
        }
    }


    public void setDefaultCover(int resId) {
        this.defaultCover = resId;
    }


    /**
     * With a null bitmap and a positive defaultCover, the default resource is shown and hasCover
     * is left unchanged. In every other case the given bitmap is applied and hasCover becomes
     * true.
     */
    @Override
    @Deprecated
    public void setVideoCover(@Nullable Bitmap bitmap) {
        if (contentCover == null) {
            return;
        }
        if (bitmap == null && defaultCover > 0) {
            contentCover.setImageResource(defaultCover);
        } else {
            contentCover.setImageBitmap(bitmap);
            hasCover = true;
        }
    }


    /**
     * The cover is made visible only when PlayerStateUtils reports that the current player and
     * playable are not playing, so a running video is not hidden. An empty URL with a positive
     * defaultCover shows that resource and leaves coverUrl and hasCover untouched. Any other URL
     * is stored and handed to loadCover, with placeHolderCover while loading and defaultCover on
     * error.
     */
    @Override
    public void setVideoCover(String url) {
        AppLogger.i("PlayerUI", TAG, "setVideoCover view != null:%b, url:%s", contentCover != null, url);
        if (contentCover == null) {
            return;
        }
        // 未在播放时才显示封面
        if (!PlayerStateUtils.isPlaying(getPlayer(), getPlayable())) {
            setCoverVisible(true);
        }

        if (TextUtils.isEmpty(url) && defaultCover > 0) {
            contentCover.setImageResource(defaultCover);
        } else {
            this.coverUrl = url;

            loadCover(contentCover, url, placeHolderCover, defaultCover);

            hasCover = true;
        }
    }

    /**
     * Resource ids of 0 or less are ignored, so this call cannot clear the cover.
     */
    public void setVideoCover(int resId) {
        if (contentCover == null) {
            return;
        }
        if (resId > 0) {
            contentCover.setImageResource(resId);
            hasCover = true;
        }
    }

    public void setPlaceHolderCover(int resId) {
        this.placeHolderCover = resId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }


    /**
     * attachContentLayout runs only on the first call from the initial 0, or when the type crosses
     * between the {1, 4} group and the rest. For example, 0→1 attaches with false, 1→2 attaches
     * with true, and 2→3 only updates the field. The rendering view already created is not rebuilt
     * here.
     */
    @Override
    public void setSurfaceType(int surfaceType) {
        if (this.surfaceType != surfaceType) {
            boolean oldVisible = isVisibleSurfaceType(this.surfaceType);
            boolean newVisible = isVisibleSurfaceType(surfaceType);

            if (0 == this.surfaceType || oldVisible != newVisible) {
                attachContentLayout(newVisible);
            }

            this.surfaceType = surfaceType;
        }
    }

    /**
     * Returns false for types 1 and 4. setSurfaceAlpha skips those two types, and
     * onFirstFrameRendered fades the cover only for them.
     */
    private boolean isVisibleSurfaceType(int type) {
        return 1 != type && 4 != type;
    }

    /**
     * Moves contentLayout so it sits just before the cover (false) or just after it (true) among
     * this view's children. Later children draw on top.
     */
    private void attachContentLayout(boolean isPlayerSurface) {
        if (null == contentCover || null == contentLayout) {
            return;
        }
        int index = indexOfChild(contentCover);
        // This depends on contentCover already being a direct child. The constructor adds the
        // cover layout with the cover inside it, so when the cover is not a direct child this
        // does nothing beyond logging.
        if (index < 0) {
            AppLogger.d("PlayerUI", TAG, "Can not attach content layout, because mContentCover has not add to parent!");
            return;
        }
        if (contentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentLayout.getParent()).removeViewInLayout(contentLayout);
        }

        // The index is read again because removing contentLayout can shift the cover's position
        // among the children.
        index = indexOfChild(contentCover);
        if (isPlayerSurface) {
            index++;
        }
        addView(contentLayout, index);
    }

    /**
     * A SurfaceView is kept in step with this view's visibility. Other rendering views inherit
     * visibility through the view hierarchy as usual.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        final View view = surfaceView;
        if (view instanceof SurfaceView) {
            // SurfaceView 的可见性与本控件保持一致
            view.setVisibility(visibility);
        }
    }

    /**
     * Reports the laid-out top of contentLayout, not the stored contentMarginTop, so the value is
     * only meaningful after layout.
     */
    public int getContentMarginTop() {
        if (null == contentLayout) {
            return 0;
        }
        return contentLayout.getTop();
    }

    public int getContentWidth() {
        if (null == contentLayout) {
            return 0;
        }
        return contentLayout.getWidth();
    }

    public int getContentHeight() {
        if (null == contentLayout) {
            return 0;
        }
        return contentLayout.getHeight();
    }

    public void resetContentMargin() {
        setContentMarginTop(NO_MARGIN_TOP);
    }

    /**
     * 设置内容topMargin
     */
    public void setContentMarginTop(int marginTop) {
        // Any value other than NO_MARGIN_TOP switches both contentLayout and the cover to
        // NO_GRAVITY with that exact top margin. The sentinel restores centre-vertical gravity
        // with zero margin.
        contentMarginTop = marginTop;
        if (NO_MARGIN_TOP == marginTop) {
            resetContentGravity();
        } else {
            updateContentMargin();
        }
    }

    /**
     * No null check here, so it needs the non-edit-mode views. It is reached only through
     * setContentMarginTop.
     */
    private void updateContentMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // setLayoutParams is called only when gravity or margin actually differ, which avoids a
        // layout request on repeated calls with the same value.
        if ((params.gravity != Gravity.NO_GRAVITY) || contentMarginTop != params.topMargin) {
            params.gravity = Gravity.NO_GRAVITY;
            params.topMargin = contentMarginTop;
            contentLayout.setLayoutParams(params);
        }

        params = (FrameLayout.LayoutParams) contentCover.getLayoutParams();
        if ((params.gravity != Gravity.NO_GRAVITY) || contentMarginTop != params.topMargin) {
            params.gravity = Gravity.NO_GRAVITY;
            params.topMargin = contentMarginTop;
            contentCover.setLayoutParams(params);
        }
    }

    public int getCoverGravity() {
        return Gravity.CENTER_VERTICAL;
    }

    /**
     * Uses getCoverGravity, a public method that subclasses can override to choose another
     * gravity.
     */
    private void resetContentGravity() {
        if (contentLayout == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        params.gravity = getCoverGravity();
        params.topMargin = 0;
        contentLayout.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) contentCover.getLayoutParams();
        params.gravity = getCoverGravity();
        params.topMargin = 0;
        contentCover.setLayoutParams(params);
    }


    /**
     * Null and duplicate listeners are ignored, so each listener is notified at most once per
     * event.
     */
    public void addListener2(PlayerViewListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener2(PlayerViewListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Passing the current controller does nothing. The old controller is unbound before the field
     * is replaced, because releasePlayer reads getPlayer() to remove the player listener from the
     * controller being unbound.
     */
    @Override
    public void setPlayer(PlayerController2 player) {
        if (this.playerController == player) {
            return;
        }
        //  回收旧的player
        unbindPlayer(this.playerController);
        PlayerController2 oldPlayer = this.playerController;
        this.playerController = player;
        attachPlayer(oldPlayer);
    }

    /**
     * A non-null controller gets bound. A null controller means detaching, so the view is reset
     * using the old controller and its surface is returned to the cache.
     */
    public void attachPlayer(PlayerController2 oldPlayer) {
        if (playerController != null) {
            // 新player绑定
            bindPlayer();
        } else {
            // 重置player的view界面
            resetPlayerView(oldPlayer);

        }
    }

    public void setPlayerViewListener(PlayerViewListener listener) {
        this.listener = listener;
    }


    /**
     * Maps player state codes to handlers: 0 idle, 2 prepared, 3 playing, 4 paused, 5 stopped, 6
     * completion. Any other code, such as 1, is ignored.
     */
    public void onPlayerStateChanged(int state) {
        switch (state) {
            case 0:
                notifyIdle();
                break;
            case 2:
                notifyPrepared();
                break;
            case 4:
                notifyPaused();
                break;
            case 3:
                notifyPlaying();
                break;
            case 5:
                notifyStopped();
                break;
            case 6:
                onPlayCompletion();
                break;
        }
    }

    /**
     * Registered on the controller by addPlayerObserver and removed in releasePlayer. Some
     * callbacks go only to overridable hooks. Others notify the listeners list directly, and the
     * state changes reach the single listener through onPlayerStateChanged.
     */
    private final PlayerListener2 mPlayerListener = new PlayerListener2() {

        @Override
        public void onPositionUpdate(long reportPosition) {
            onProgressUpdate2(reportPosition);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            onPlayerStateChanged(playbackState);
        }

        @Override
        public void onEnded() {
            onPlaybackEnded();
        }

        @Override
        public void onError(int what, @Nullable String msg, @Nullable Object extra) {
            // The error is shown first, then the single listener's onErrorReset runs, then each
            // listener in the list gets the error details.
            showPlayerError(new PlaybackError(what, msg, extra));
            if (PlayerView.this.listener != null) {
                PlayerView.this.listener.onErrorReset();
            }
            for (PlayerViewListener listener : listeners) {
                listener.showError(what, msg, extra);
            }

            // A frame is captured only once playback has moved past position 0. Before that the
            // TextureView would hold no video, and non-TextureView surfaces yield null anyway.
            if (playerController != null) {
                if (playerController.getCurrentPosition() > 0) {
                    lastFrame = getCurrentFrame();
                }
            }

        }

        @Override
        public void onSpecial() {
            onPlayerSpecial();
        }

        @Override
        public void onIdle(@Nullable Playable playable, @Nullable String s) {
            PlayerView.this.onIdle();
            for (PlayerViewListener listener : listeners) {
                listener.onIdle();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
            PlayerView.this.onVideoSizeChanged(width, height, unAppliedRotationDegrees, pixelWidthHeightRatio);
        }



        @Override
        public void onReleased() {
            onPlayerReleased();
        }

        @Override
        public void onBufferingEnd() {
            PlayerView.this.onBufferingEnd();
        }

        @Override
        public void onPrepare(@Nullable Playable playable, @Nullable String s) {
            for (PlayerViewListener listener : listeners) {
                listener.onPrepare();
            }

        }

        @Override
        public void onStartPlayable(@Nullable Playable playable, @Nullable String s) {
            if (PlayerView.this.listener != null) {
                PlayerView.this.listener.onStart();
            }
            for (PlayerViewListener listener : listeners) {
                listener.onStart();
            }
        }

        @Override
        public void onSeekComplete(long newPosition) {
            onSeekCompleted(newPosition);
        }

        @Override
        public void onBufferingUpdate(long buffered) {
            onBufferingUpdateInternal(buffered);
        }

        @Override
        public void onRenderedFirstFrame() {
            notifyFirstFrame();
        }

        @Override
        public void onMediaReady() {
            onSourceReady();
        }

        @Override
        public void onResumed() {
            onPlaybackResumed();
        }

        @Override
        public void onStop() {
            for (PlayerViewListener listener : listeners) {
                listener.onStopped();
            }
        }

        @Override
        public void onComplete() {
            for (PlayerViewListener listener : listeners) {
                listener.onCompleted();
            }
        }

        @Override
        public void onPause() {
            for (PlayerViewListener listener : listeners) {
                listener.onPaused();
            }
            // The snapshot is taken on each pause so that showSavedFrame can cover the surface
            // with it when the window is hidden.
            lastFrame = getCurrentFrame();
        }

        @Override
        public void onPlay() {
            for (PlayerViewListener listener : listeners) {
                listener.onPlayingState();
            }
            // Cleared on play so a stale paused frame is never shown later.
            lastFrame = null;
        }

        @Override
        public void onPrepared() {
            for (PlayerViewListener listener : listeners) {
                listener.onPrepared();
            }
        }
    };


    public void onSourceReady() {

    }

    public void onProgressUpdate2(long reportPosition) {

    }

    /**
     * Brings back the cover and hides the surface before telling the single listener that playback
     * completed.
     */
    protected void onPlayCompletion() {
        resetView();
        PlayerViewListener viewListener = this.listener;
        if (viewListener != null) {
            viewListener.onCompleted();
        }

    }

    public void onSeekCompleted(long newPosition) {

    }

    /**
     * The player went idle (no source); subclasses hook here.
     */
    public void onIdle() {
    }

    /**
     * The player's buffering ended; subclasses hook here.
     */
    public void onBufferingEnd() {
    }

    public void onBufferingUpdateInternal(long bufferedPosition) {

    }

    public void onPlaybackEnded() {

    }

    public void onPlayerSpecial() {
    }

    /**
     * 处理回收逻辑
     */
    public void onPlayerReleased() {
    }


    /**
     * Computes the display aspect ratio as width × pixel ratio ÷ height, using 1 when either size
     * is zero. For example, 1920×1080 with pixel ratio 1 gives about 1.778, and with a 90°
     * unapplied rotation on a TextureView this becomes 0.5625.
     */
    public void onVideoSizeChanged(
            int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        if (contentLayout == null) {
            return;
        }
        float videoAspectRatio =
                (height == 0 || width == 0) ? 1 : (width * pixelWidthHeightRatio) / height;

        AppLogger.i("PlayerUI", TAG, "onVideoSizeChanged width: %d, height: %d, degress: %d, ratio: %f", width, height,
                unAppliedRotationDegrees, pixelWidthHeightRatio);


        if (surfaceView instanceof TextureView) {
            // Try to apply rotation transformation when our surface is a TextureView.
            if (unAppliedRotationDegrees == 90 || unAppliedRotationDegrees == 270) {
                // We will apply a rotation 90/270 degree to the output texture of the TextureView.
                // In this case, the output video's width and height will be swapped.
                videoAspectRatio = 1 / videoAspectRatio;
            }
            // The layout listener from an earlier non-zero rotation is removed first, so it is
            // never registered twice.
            if (rotation != 0) {
                surfaceView.removeOnLayoutChangeListener(this);
            }
            rotation = unAppliedRotationDegrees;
            if (rotation != 0) {
                // The texture view's dimensions might be changed after layout step.
                // So add an OnLayoutChangeListener to apply rotation after layout step.
                surfaceView.addOnLayoutChangeListener(this);
            }
            applyRotation((TextureView) surfaceView, rotation);
        }

        // For SurfaceView and the other types, rotation is left to the player and only the aspect
        // ratio is applied to contentLayout.
        applyAspectRatio(videoAspectRatio, contentLayout, surfaceView);

    }

    /**
     * The content view argument is not used here. Subclasses can override this method to use it.
     */
    public void applyAspectRatio(float videoAspectRatio, @Nullable AspectRatioFrameLayout contentFrame, @Nullable View contentView) {
        setAspectRatioValue(videoAspectRatio, contentFrame);
    }

    private void setAspectRatioValue(float videoAspectRatio, @Nullable AspectRatioFrameLayout contentFrame) {
        if (contentFrame != null) {
            contentFrame.setAspectRatio(videoAspectRatio);
        }
    }

    /**
     * Registered only on a TextureView surface while rotation is non-zero, so the cast matches the
     * views it is attached to.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Reapply the rotation after the layout step.
        applyRotation((TextureView) v, rotation);
    }

    /**
     * Rotates around the view centre, then scales the rotated bounds back to the view size. For a
     * 1000×500 view at 90°, the rotated rect is 500×1000, so the scale is 2 on x and 0.5 on y.
     * With zero size or zero rotation, the identity matrix is set, which clears any earlier
     * transform.
     */
    private static void applyRotation(TextureView textureView, int rotation) {
        Matrix matrix = new Matrix();
        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();
        if (viewWidth != 0 && viewHeight != 0 && rotation != 0) {
            float pivotX = viewWidth / 2;
            float pivotY = viewHeight / 2;
            matrix.postRotate(rotation, pivotX, pivotY);

            // After rotation, scale the rotated texture to fit the TextureView size.
            RectF originalTextureRect = new RectF(0, 0, viewWidth, viewHeight);
            RectF rotatedTextureRect = new RectF();
            matrix.mapRect(rotatedTextureRect, originalTextureRect);
            matrix.postScale(
                    viewWidth / rotatedTextureRect.width(), viewHeight / rotatedTextureRect.height(),
                    pivotX, pivotY);
        }
        // Always applied, even when the matrix is the identity, so that a previous rotation does
        // not remain.
        textureView.setTransform(matrix);
    }

    /**
     * Makes the surface opaque, removes a paused-frame snapshot if one is shown, hides the cover
     * and optionally takes focus.
     */
    public void onPlaying() {
        PlayerLogger.logLazy(TAG, () -> playingDebugInfo());
        setSurfaceAlpha(false);
        if (showCoverWhenPaused) {
            showCoverWhenPaused = false;
            hideFrameImage();
        }
        setCoverVisible(false);

        if (requestFocusOnPlay) {
            requestFocus();
        }
        if (getPlayer() != null) {
            // businessId is overwritten with the player's source URL. Later setRepeatMode calls
            // pass this value to the player.
            setBusinessId(getPlayer().getSourceUrl());
        }


    }

    /**
     * A null bitmap hides the frame view and releases its image, rather than showing an empty
     * frame.
     */
    public void setFrameImage(Bitmap bitmap) {
        if (bitmap == null) {
            hideFrameImage();
        } else {
            frameImage.setImageBitmap(bitmap);
            frameImage.setVisibility(View.VISIBLE);
        }
    }

    private void hideFrameImage() {
        frameImage.setVisibility(View.GONE);
        frameImage.setImageBitmap(null);
    }

    public void onPlaybackResumed() {
    }

    /**
     * Runs when the window is hidden. For non-SurfaceView types, while not playing, it puts the
     * saved frame over the video, makes the surface transparent and uses up lastFrame so it is
     * shown only once. The flag set here lets onPlaying undo it.
     */
    private void showSavedFrame() {
        if (getPlayer() != null && !PlayerStateUtils.isPlaying(getPlayer(), getPlayable())) {
            if (1 == surfaceType) {
                return;
            }

            if (lastFrame != null) {
                showCoverWhenPaused = true;
                setFrameImage(lastFrame);
                setSurfaceAlpha(true);
                lastFrame = null;
            }
        }
    }

    public void onFirstFrameRendered(boolean render) {
        PlayerLogger.logLazy(TAG, () -> renderDebugInfo(render));
        // For types 1 and 4, a visible cover fades out over 30 ms and the method returns.
        // TextureView types instead reveal the surface immediately below.
        if (render && !isVisibleSurfaceType(surfaceType)) {
            if (contentCover != null && contentCover.getVisibility() == VISIBLE) {
                contentCover.animate()
                        .alpha(0)
                        .setDuration(30)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Alpha is reset to 1 whether the animation ends or is cancelled,
                                // so a later setCoverVisible(true) shows an opaque cover.
                                contentCover.setAlpha(1);
                                contentCover.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                contentCover.setAlpha(1);
                                contentCover.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
                return;
            }
        }

        // A TextureView surface was created with alpha 0 in createSurface. It only becomes visible
        // here or in onPlaying.
        final View view = surfaceView;
        if (render && view instanceof TextureView) {
            setSurfaceAlpha(false);
            setCoverVisible(false);
            hideFrameImage();
        }

    }

    /**
     * Reverses onPlaying: drops focus, makes the surface transparent and shows the cover.
     */
    public void onPlaybackStopped() {
        clearFocus();
        setSurfaceAlpha(true);
        setCoverVisible(true);

    }

    /**
     * Sends the stored mode together with businessId, and only when a mode was requested and it
     * differs from the player's current mode.
     */
    private void applyRepeatMode(PlayerController2 player) {
        if (player == null) {
            return;
        }
        if (repeatMode != -1 && repeatMode != player.getRepeatMode()) {
            player.setRepeatMode(businessId, repeatMode);
        }

    }


    /**
     * -1 is ignored, so once a mode is set it cannot be reset to "unset" through this method.
     */
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode ||
                -1 == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        if (playerController != null) {
            applyRepeatMode(playerController);
        }
    }

    public void showCover() {
        setCoverVisible(true);
    }

    public void hideCover() {
        setCoverVisible(false);
    }


    /**
     * Showing the cover also hides the paused-frame snapshot so the two never overlap. Hiding uses
     * GONE, unlike the INVISIBLE used after the first-frame fade.
     */
    public void setCoverVisible(boolean visibility) {
        if (visibility) {
            contentCover.setVisibility(VISIBLE);
            hideFrameImage();
        } else {
            contentCover.setVisibility(GONE);
        }
    }

    @Override
    @Nullable
    public PlayerController2 getPlayer() {
        return playerController;
    }

    /**
     * Shows the cover if one was set, hides the surface, returns the surface to SurfaceCache and
     * clears focus. The controller argument is only passed on to showCoverIfNeeded.
     */
    public void resetPlayerView(PlayerController2 playerController2) {
        showCoverIfNeeded(playerController2);
        if (showCoverOnStopAllowed()) {
            setSurfaceAlpha(true);
        }
        destroySurface();

        clearFocus();

    }


    /**
     * Always true here. A subclass can return false so that resetPlayerView leaves the surface
     * alpha as it is.
     */
    public boolean showCoverOnStopAllowed() {
        return true;
    }

    /**
     * Used on completion to show the cover over a transparent surface and give up focus.
     */
    public void resetView() {
        clearFocus();
        setSurfaceAlpha(true);
        setCoverVisible(true);
    }


    /**
     * Null errors are ignored. Otherwise focus is cleared before the overridable showError hook
     * runs.
     */
    private void showPlayerError(PlaybackError e) {
        if (e == null) {
            return;
        }
        clearFocus();
        showError(e.code, e.message, e.extra);
    }

    @Override
    public void showError(int what, String msg, Object extra) {

    }

    public void onPlaybackPaused() {
    }

    /**
     * An idle player shows the cover before the single listener is told.
     */
    private void notifyIdle() {
        showCover();
        PlayerViewListener viewListener = this.listener;
        if (viewListener != null) {
            viewListener.onIdle();
        }
    }

    private void notifyPaused() {
        // 暂停状态
        onPlaybackPaused();
        PlayerViewListener viewListener = this.listener;
        if (viewListener != null) {
            viewListener.onPaused();
        }
    }

    private void notifyStopped() {
        onPlaybackStopped();
        PlayerViewListener viewListener = this.listener;
        if (viewListener != null) {
            viewListener.onStopped();
        }

    }

    private void notifyFirstFrame() {
        // 第一帧真正渲染到屏幕、可以播放
        onFirstFrameRendered(true);
        PlayerViewListener viewListener = this.listener;
        if (viewListener != null) {
            viewListener.onFirstFrame();
        }
    }

    private void notifyPlaying() {
        onPlaying();
        PlayerViewListener viewListener = this.listener;
        if (viewListener != null) {
            viewListener.onPlayingState();
        }
    }

    private void notifyPrepared() {
        // 已经准备好
        hideCover();
        PlayerViewListener viewListener = this.listener;
        if (viewListener != null) {
            viewListener.onPrepared();
        }

    }

    /**
     * Works on getPlayer(), not on a parameter. It therefore needs the controller being unbound to
     * still be in the field, and it fails if that field is null.
     */
    public void releasePlayer() {
        PlayerController2 playerController2 = getPlayer();
        playerController2.removePlayerListener(this.mPlayerListener);
        for (PlayerViewListener listener : listeners) {
            listener.onRelease();
        }
    }


    /**
     * Lifecycle and listener cleanup runs first, then the rendering view is taken back from the
     * controller with the call that matches how bindPlayer handed it over.
     */
    public void unbindPlayer(PlayerController2 playerController2) {
        if (null == playerController2) {
            return;
        }

        // 回收view套餐
        detachPlayer(playerController2);

        // Each branch mirrors bindPlayer: the type-3 render view gets a null player, a plain
        // TextureView or SurfaceView is cleared, and a ViewGroup (type 4) is detached as the
        // parent view.
        final View view = surfaceView;
        if (view instanceof TextureView) {
            if (view instanceof HeytapTextureRenderView) {
                ((HeytapTextureRenderView) view).setPlayer(null);
            } else {
                playerController2.clearVideoTextureView((TextureView) view);
            }
        } else if (view instanceof SurfaceView) {
            playerController2.clearVideoSurfaceView((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            playerController2.detachParentView((ViewGroup) view);
        }
    }

    /**
     * Requires a non-null controller. It is reached only through registerLifecycle, which checks
     * for that.
     */
    public void addPlayerObserver() {
        getPlayer().addPlayerListener(this.mPlayerListener);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        onLifecycleResume();
    }

    /**
     * Only the change to not-visible matters here: it may swap the live surface for the saved
     * paused frame.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != View.VISIBLE) {
            showSavedFrame();
        }
    }

    public void onLifecycleResume() {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        onLifecyclePause();
    }

    @Override
    public void setRequestFocusOnPlay(boolean requestFocusOnPlay) {
        this.requestFocusOnPlay = requestFocusOnPlay;
    }

    public void onLifecyclePause() {
    }

    /**
     * Called when this view will be detached
     */
    public void detachPlayer(PlayerController2 playerController) {
        if (null == playerController) {
            return;
        }
        if (null != getLifecycleOwner()) {
            getLifecycleOwner().getLifecycle().removeObserver(this);
        }
        releasePlayer();
    }


    /**
     * The player listener is added only when a lifecycle owner is found. Without one, this view
     * gets no player callbacks.
     */
    private void registerLifecycle(PlayerController2 playerController) {
        if (playerController == null) {
            AppLogger.d("PlayerUI", TAG, "addPlayerObserver player == null");
            return;
        }
        LifecycleOwner lifecycle = getLifecycleOwner();
        if (lifecycle != null) {
            lifecycle.getLifecycle().addObserver(this);
            addPlayerObserver();
        }
    }

    private String attachDebugInfo() {
        return "attachPlayer this = " + this +
                "mContentLayout = " + contentLayout +
                "\tmSurfaceView =" + surfaceView;
    }

    /**
     * Order matters: the repeat mode is applied first, then the surface is created so that it
     * exists before being handed to the controller. Lifecycle and listener registration come last.
     */
    public void bindPlayer() {
        PlayerLogger.logLazy(TAG, () -> attachDebugInfo());
        applyRepeatMode(playerController);
        // Does nothing when a surface already exists, so rebinding reuses the current rendering
        // view.
        createSurface();
        final View view = surfaceView;
        if (view instanceof TextureView) {
            if (view instanceof HeytapTextureRenderView) {
                ((HeytapTextureRenderView) view).setPlayer(playerController);
            } else {
                playerController.setVideoTextureView((TextureView) view);
            }
        } else if (view instanceof SurfaceView) {
            playerController.setVideoSurfaceView((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            playerController.setParentView((ViewGroup) view);
        }
        // When the new controller is already playing, the onPlaying transition is never delivered.
        // Focus and keep-screen-on are therefore set here directly.
        if (PlayerStateUtils.isPlaying(getPlayer(), getPlayable())) {
            requestFocus();
            setKeepScreenOn(true);
        }
        // Needs a lifecycle owner. The view is only observed for lifecycle events and player
        // callbacks when one is available.
        registerLifecycle(playerController);
    }


    @Override
    public Playable getPlayable() {
        return playable;
    }

    private String createSurfaceDebugInfo() {
        return "onCreatePlayerSurface this = " + this +
                "addView mContentLayout = " + contentLayout +
                "\tmSurfaceView =" + surfaceView;
    }

    /**
     * Called in bindPlayer
     */
    private void createSurface() {
        // Reusing an existing surface keeps this method idempotent between binds.
        if (surfaceView != null) {
            return;
        }

        View newSurfaceView = null;
        // A cached view for the current type is preferred over building a new one. Type 0 or a
        // missing contentLayout leaves the surface null.
        SurfaceHolder surfaceHolder = SurfaceCache.INSTANCE.acquireSurface(this.surfaceType);
        boolean useCachedSurface = surfaceHolder != null;

        if (useCachedSurface) {
            newSurfaceView = surfaceHolder.getSurface();
            AppLogger.i("PlayerUI", TAG, "use cache surface: %s", DebugFormat.describe(newSurfaceView));
        } else {
            Context context = getContext().getApplicationContext();
            if (contentLayout != null && 0 != this.surfaceType) {
                if (3 == this.surfaceType) {
                    newSurfaceView = new HeytapTextureRenderView(context);
                } else if (2 == this.surfaceType) {
                    newSurfaceView = new TextureView(context);
                } else if (4 == this.surfaceType) {
                    // 该类型直接使用内容布局
                    newSurfaceView = contentLayout;
                } else {
                    newSurfaceView = new SurfaceView(context);
                }
            }
        }

        // Type 4 ends here with the content layout as the surface. It is not added to itself, and
        // destroySurface does not cache it.
        surfaceView = newSurfaceView; // contentLayout 不缓存
        if (surfaceView == null || surfaceView == contentLayout) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);

        // A TextureView starts fully transparent so that stale or empty content is not visible
        // before the first frame or onPlaying.
        if (surfaceView instanceof TextureView) {
            surfaceView.setAlpha(0);
        }

        // A TextureView is inserted at the frame image's index, so it draws beneath the snapshot.
        // Other views go one slot later. For example, with frameImage at index 1, a TextureView is
        // inserted at 1 and a SurfaceView at 2. A missing frame image counts as index 0.
        int videoContentIndex = contentLayout.indexOfChild(frameImage);
        if (videoContentIndex < 0) {
            videoContentIndex = 0;
        }
        if (!(surfaceView instanceof TextureView)) {
            videoContentIndex++;
        }
        final View tmpView = surfaceView;
        int finalVideoContentIndex = videoContentIndex;
        PlayerLogger.logLazy(TAG, () -> createSurfaceDebugInfo());
        contentLayout.addView(tmpView, finalVideoContentIndex);
    }

    private static String renderDebugInfo(boolean render) {
        return "onRenderFirstFrame render = " + render;
    }



    private String playingDebugInfo() {
        return "onPlaying mShowCoverWhenPause = " + showCoverWhenPaused;
    }

    /**
     * Types 1 and 4 are never faded. For the other types, true makes the surface transparent and
     * false opaque, and the alpha is set only when it changes.
     */
    public void setSurfaceAlpha(boolean isAlpha) {
        if (!isVisibleSurfaceType(surfaceType)) {
            return;
        }

        float alpha = isAlpha ? 0.0f : 1.0f;
        final View view = surfaceView;
        if (null != view && alpha != view.getAlpha()) {
            view.setAlpha(alpha);
        }

    }

    public ImageView getContentCover() {
        return contentCover;
    }

    public AspectRatioFrameLayout getContentLayout() {
        return contentLayout;
    }

    private String destroySurfaceDebugInfo() {
        return "onDestroyPlayerSurface this = " + this +
                "removeView mContentLayout = " + contentLayout +
                "\tmSurfaceView =" + surfaceView;
    }


    /**
     * The controller argument is not read. Visibility depends only on whether a cover was ever
     * applied.
     */
    public void showCoverIfNeeded(PlayerController2 player) {
        if (hasCover) {
            contentCover.setVisibility(VISIBLE);
            hideFrameImage();
        }
    }

    public void setResizeMode(int resizeMode) {
        contentLayout.setResizeMode(resizeMode);
    }

    /**
     * Only a TextureView can be read back. Other surface types, a missing context or an unmeasured
     * view return null. Each call allocates a new view-sized RGB_565 bitmap.
     */
    public Bitmap getCurrentFrame() {
        if (!(surfaceView instanceof TextureView)) {
            return null;
        }
        TextureView textureView = (TextureView) surfaceView;
        Context context = textureView.getContext();
        final int videoWidth = textureView.getWidth();
        final int videoHeight = textureView.getHeight();
        if (context == null || videoWidth <= 0 || videoHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap
                .createBitmap(context.getResources().getDisplayMetrics(), videoWidth, videoHeight,
                        Bitmap.Config.RGB_565);
        textureView.getBitmap(bitmap);
        return bitmap;
    }


    /**
     * Type 4's content layout is only dereferenced. Any other view is removed from contentLayout
     * and given to SurfaceCache under the current surfaceType, so a later createSurface can reuse
     * it.
     */
    private void destroySurface() {
        if (surfaceView == null) {
            return;
        }
        if (surfaceView == contentLayout) {
            surfaceView = null;
            return;
        }

        final View tmpView = surfaceView;
        PlayerLogger.logLazy(TAG, () -> destroySurfaceDebugInfo());

        contentLayout.removeView(tmpView);

        SurfaceCache.INSTANCE.cacheSurface( surfaceType, tmpView);

        surfaceView = null;
    }

    @Override
    public View getPlayerView() {
        return this;
    }

    @Override
    public void setPlayable(Playable playable) {
        this.playable = playable;
    }

    /**
     * True whenever a rendering view exists, including type 4, where that view is contentLayout.
     */
    @Override
    public boolean isAvailable() {
        return surfaceView != null;
    }

    @Override
    public void onPlayerFocusGain() {
    }

    @Override
    public void onPlayerFocusLost() {
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    /**
     * The first non-null result is stored, so later calls skip the lookup from the view hierarchy.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        if (lifecycleOwner != null) {
            return lifecycleOwner;
        }
        return lifecycleOwner = ViewExtendsKt.requireLifecycleOwner(this);
    }

    /**
     * Every callback has an empty default, so implementers override only the events they need.
     */
    public interface PlayerViewListener {
        default void onIdle() {
        }

        /**
         * 第一帧的数据能够展现到屏幕
         */
        default void onFirstFrame() {
        }

        default void onRelease() {
        }

        default void showError(int what, String msg, Object extra) {
        }

        default void onPaused() {
        }

        default void onPlayingState() {
        }

        default void onCompleted() {
        }

        default void onPrepare() {
        }

        default void onErrorReset() {
        }

        default void onPrepared() {
        }

        default void onStopped() {
        }

        default void onStart() {
        }

        default void onStateObserverRemove() {
        }
    }

    /**
     * Delegates to the loader registered on EventBus. If none is registered, the cover is not
     * loaded and the view keeps its current image.
     */
    public void loadCover(ImageView view, String imgUrl, int placeHolder, int errorHolder) {
        if (EventBus.getCoverLoader() != null) {
            EventBus.getCoverLoader().load(view, imgUrl, placeHolder, errorHolder);
        }
    }

    /**
     * Edit-mode preview on SDK level 23 and above, using the getDrawable and getColor overloads
     * that take a theme argument, passed here as null.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @TargetApi(23)
    private static void applyCover(Resources res, ImageView logo) {
        logo.setImageDrawable(res.getDrawable(
                2131232518,
                null));
        logo.setBackgroundColor(res.getColor(2131102236, null));
    }

    /**
     * The same preview for older SDK levels, using the deprecated single-argument resource
     * getters.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("UseCompatLoadingForDrawables")
    private static void applyCoverLegacy(Resources res, ImageView logo) {
        logo.setImageDrawable(res.getDrawable(2131232518));
        logo.setBackgroundColor(res.getColor(2131102236));
    }


}
