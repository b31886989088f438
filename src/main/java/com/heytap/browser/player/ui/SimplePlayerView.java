/*
 * Adds overlays on top of the base PlayerView: a playback controller, a bottom time bar, a delayed
 * loading indicator, a play button, a volume icon, and touch gestures for seeking, volume and
 * brightness. The constructor reads styled attributes, then inflates or builds the controller into
 * its placeholder and registers this view as its visibility, scrub and action listener. Player
 * callbacks such as onPlaying, onPlayerStateChanged, onBuffering, showCover, onPlaybackStopped and
 * resetPlayerView decide which overlays are visible. bindPlayer may install the gesture handler
 * and resyncs buffering, the play button and the time bar. Gesture callbacks inflate a custom
 * container on first need, and results go to a PlayerListener when the base listener implements
 * that interface.
 */
package com.heytap.browser.player.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coui.appcompat.progressbar.COUILoadingView;
import com.heytap.browser.player.ui.widget.TimeSeekBar;
import com.dalreren.perftest.AppLogger;
import com.dalreren.perftest.LightControlView;
import com.dalreren.perftest.Playable;
import com.dalreren.perftest.PlayerController2;
import com.dalreren.perftest.PlayerGestureListener;
import com.dalreren.perftest.PlayerStateUtils;
import com.dalreren.perftest.SeekTipsController;
import com.dalreren.perftest.SimpleGestureHandler;
import com.dalreren.perftest.ViewUtils2;
import com.dalreren.perftest.VolumeLightController;
import com.oplus.anim.EffectiveAnimationView;
import com.melvalor.drama.R;

/**
 * Serves as the controller's visibility listener, its scrub listener through TimeSeekBar.Listener
 * and its action listener, and as the gesture listener handed to SimpleGestureHandler in
 * setupTouchListener.
 */
public class SimplePlayerView extends PlayerView implements PlaybackControlView.VisibilityListener,
        TimeSeekBar.Listener, PlayerGestureListener,PlaybackControlView.ControlActionListener {

    /**
     * Stays null until getBottomTimeBar inflates it, which needs both useBottomTimeBar and
     * bottomTimeBarShown, so every caller null-checks it.
     */
    public TimeSeekBar bottomTimeBar;

    /**
     * Delay between setLoadingState(true) and the loading view appearing. A show followed by a
     * hide inside this window never shows it, because the pending runnable is removed.
     */
    private static final int LOADING_DELAY_MS = 1024;

    /**
     * Created only when the custom container is inflated while seekInTouchMode is on; otherwise it
     * stays null and seek-tip calls are skipped.
     */
    private SeekTipsController seekTipsController;
    /**
     * Created by ensureVolumeLightController only after the custom container exists and light or
     * volume control is enabled.
     */
    public VolumeLightController volumeLightController;
    private FrameLayout customContainer;
    private LightControlView lightView;

    /**
     * When true, many methods dereference controlView without a null check, so a controller must
     * have been installed in the constructor.
     */
    private boolean useController;

    public PlaybackControlView controlView;

    private boolean autoShowController;
    /**
     * Auto-hide timeout forwarded to the controller, except when it is shown indefinitely, which
     * passes 0 instead.
     */
    private int showTimeoutMs;
    private boolean controllerHideOnTouch;
    private boolean useBottomTimeBar;
    /**
     * Optional play button. The constructor only makes it visible and clickable when
     * loadingEnabled is set.
     */
    private View playView;

    /**
     * Holds the ClickListenerWrapper built in setOnClickListener, so performClickOrListener can
     * invoke the listener directly instead of calling performClick.
     */
    public View.OnClickListener clickListener;
    private static final String TAG = "SimplePlayerView";
    private static final String LOADING_ANIMATION_FILE = "loading_night.json";
    private View loadingView;
    /**
     * Last value passed to onBuffering. While true, position updates to the bottom bar are
     * ignored, and bindPlayer restores the loading view.
     */
    private boolean buffering;
    private EffectiveAnimationView loadingAnimation;

    /**
     * True from construction and from showCover until the first frame callback. While it is true,
     * taps do not toggle the controller.
     */
    private boolean loading = true;

    /**
     * Requested loading visibility. getLoadingView inflates only while this is true, and the
     * delayed runnable checks it again before showing.
     */
    private boolean loadingVisible;

    public boolean volumeIconEnabled;

    public ImageView volumeIcon;

    /**
     * Set at the start of each fling from whether the duration is positive. setScaling does
     * nothing while it is false.
     */
    private  boolean  seekable =true;

    // controller过程中使用
    private boolean bottomTimeBarShown = false;

    /**
     * When false, setLoadingState is a no-op, so neither the loading view nor the delayed runnable
     * is ever used.
     */
    private boolean loadingEnabled = false;

    /**
     * The three gesture flags decide whether a touch handler is installed and which screen edges
     * react to gestures.
     */
    private boolean seekInTouchMode;
    private boolean volumeControlEnabled;
    private boolean lightControlEnabled;

    /**
     * Kept as a single instance so that removeCallbacks in setLoadingState cancels exactly the
     * pending post.
     */
    private final Runnable loadingRunnable = this::showLoadingView;

    /**
     * Width fraction of each edge strip. For a 1000 px wide view, x below 100 is the brightness
     * strip and x above 900 is the volume strip.
     */
    private static final float EDGE_RATIO = 0.1f;


    public SimplePlayerView(Context context) {
        this(context, null);
    }

    public SimplePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Falls back to R.style.PlayerTheme as the default style resource.
     */
    public SimplePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.PlayerTheme);
    }

    public SimplePlayerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Layout previews stop here, so no attributes are read and no controller is created in
        // edit mode.
        if (isInEditMode()) {
            return;
        }

        int controllerLayoutId;
        boolean seekInTouch;
        boolean lightControl;
        boolean volumeControl;
        boolean hideOnTouch;
        boolean autoShowController;
        boolean useBottomTimeBar;
        boolean useController;
        int showTimeout;
        // Attributes are read by index into the R.styleable.SimplePlayerView array, and the second
        // argument of each read is the default used when the attribute is absent.
        TypedArray a =
                context.getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.SimplePlayerView, defStyleAttr, defStyleRes);
        try {

            useController =
                    a.getBoolean(33, true);
            controllerLayoutId = a.getResourceId(8,
                    R.layout.simple_playback_control_view);
            useBottomTimeBar = a.getBoolean(32, true);
            autoShowController = a.getBoolean(2,
                    true);
            volumeIconEnabled =
                    a.getBoolean(23, false);
            hideOnTouch = a.getBoolean(9,
                    true);
            showTimeout = a.getInt(27, 3000);
            volumeControl = a.getBoolean(6,
                    true);
            lightControl = a.getBoolean(5,
                    true);
            seekInTouch = a.getBoolean(22,
                    true);
            loadingEnabled =
                    a.getBoolean(25, false);

        } finally {
            // Recycled in finally so the typed array is returned even if a read throws.
            a.recycle();
        }
        // The volume icon is optional in the inflated layout; when it is missing, every
        // volume-icon method returns early.
        if ((volumeIcon = findViewById(R.id.iv_volume)) != null) {
            volumeIcon.setOnClickListener(this::onVolumeIconClick);
        }
        playView = findViewById(R.id.play);
        if (playView != null) {
            if (loadingEnabled) {
                playView.setVisibility(VISIBLE);
                playView.setOnClickListener(this::onPlayButtonClick);
            }
        }
        // useController is stored before the controller is built, so setShowTimeout below knows it
        // may forward to controlView.
        setUseController(useController);
        if (useController) {
            PlaybackControlView v = null;
            // A positive layout id is inflated; otherwise a controller is built in code with the
            // id R.id.controller. Either way it replaces the R.id.controller_container
            // placeholder.
            if (controllerLayoutId > 0) {
                v = (PlaybackControlView) LayoutInflater.from(context).inflate(controllerLayoutId, null, false);
                ViewUtils2.replaceViewById(this, v, R.id.controller_container);
            } else {
                v = new PlaybackControlView(context, attrs, defStyleRes);
                v.setId(R.id.controller);
                ViewUtils2.replaceViewById(this, v, R.id.controller_container);
            }
            if (v != null){
                v.setBusinessId(businessId);
            }
            controlView = v;
            // Listeners are attached before hiding, so the hide is reported through
            // onVisibilityChange, which returns early while no player is bound.
            setupControllerListeners();
            hideController();
        }

        // Called only after controlView exists, because it forwards the timeout to the controller
        // whenever useController is true.
        setShowTimeout(showTimeout);
        setUseBottomTimeBar(useBottomTimeBar);
        setAutoShowController(autoShowController);
        setControllerHideOnTouch(hideOnTouch);
        // These are assigned directly rather than through setControlLight or setControlVolume, so
        // no VolumeLightController is created during construction.
        volumeControlEnabled = volumeControl;
        lightControlEnabled = lightControl;
        seekInTouchMode = seekInTouch;
    }

    /**
     * When both a player and a playable are present, playback starts from position 0 through
     * openPlayable; otherwise the tap is treated as a plain click.
     */
    public void onPlayButtonClick(View v) {
        if (getPlayer() != null && getPlayable() != null) {
            openPlayable(getPlayer(), getPlayable());
        } else {
            performClickOrListener(v);
        }
    }


    /**
     * 显示音量button
     */
    public void showVolumeIcon() {
        // The icon is refreshed before it is shown, so it reflects the current mute state.
        if (volumeIcon == null || !volumeIconEnabled) {
            return;
        }
        updateVolumeIcon();
        volumeIcon.setVisibility(VISIBLE);
    }

    /**
     * 隐藏音量button
     */
    public void hideVolumeIcon() {
        if (volumeIcon == null || !volumeIconEnabled) {
            return;
        }
        volumeIcon.setVisibility(GONE);
    }

    /**
     * 更新音量button
     */
    public void updateVolumeIcon() {
        if (playerController == null || volumeIcon == null || !volumeIconEnabled) {
            return;
        }
        // Any volume of zero or below is shown as muted.
        if (playerController.getVolume() <= 0) {
            volumeIcon.setImageResource(R.drawable.ic_video_mute);
        } else {
            volumeIcon.setImageResource(R.drawable.ic_video_play);
        }
    }

    public void onVolumeIconClick(View view) {
        if (playerController == null) {
            return;
        }
        // Toggles mute. A positive volume calls setMute(true); a volume of 0 calls setMute(false).
        // The icon is then refreshed from the new volume.
        playerController.setMute(playerController.getVolume() > 0);
        updateVolumeIcon();
    }


    /**
     * Stored for later shows; it is pushed to the controller at once only when a controller is in
     * use.
     */
    public void setShowTimeout(int showTimeout){
        this.showTimeoutMs = showTimeout;
        if (this.useController) {
            controlView.setShowTimeoutMs(showTimeout);
        }
    }

    @Override
    public boolean isLocked() {
        return PlayerGestureListener.DefaultImpls.isLocked(this);
    }

        /**
         * Shows the controller when forced, when it is already showing with no timeout, or when
         * shouldShowController holds; only the last case shows it indefinitely. Afterwards, if the
         * player is playing and the controller is still hidden, the bottom bar is shown instead.
         */
        private void maybeShowController(boolean isForced) {
        AppLogger.log("PlayerUI","SimplePlayerView",
                "maybeShowController " + useController);
        if (useController) {
            boolean wasShowingIndefinitely = controlView.isShowing()
                    && controlView.getShowTimeoutMs() <= 0;
            boolean shouldShowIndefinitely = shouldShowController();
            if (isForced || wasShowingIndefinitely || shouldShowIndefinitely) {
                showControllerWithTimeout(shouldShowIndefinitely);
            }
            if (PlayerStateUtils.isPlaying(getPlayer()) && !controlView.isShowing()) {
                setBottomTimeBarVisible(true);
            }
        }
    }

    /**
     * True with no player bound, so the controller then stays up with no timeout. With a player,
     * it is true only when auto-show is on and playback is not running.
     */
    private boolean shouldShowController() {
        return playerController == null || (autoShowController
                && !PlayerStateUtils.isPlaying(playerController));
    }

    public void hideController() {
        if (controlView != null) {
            controlView.hide();
        }
    }

    /**
     * A timeout of 0 marks an indefinite show, which maybeShowController detects through
     * getShowTimeoutMs. The volume icon is shown together with the controller.
     */
    private void showControllerWithTimeout(boolean showIndefinitely) {
        if (!useController) {
            return;
        }
        controlView.setShowTimeoutMs(showIndefinitely ? 0 : showTimeoutMs);
        controlView.show();
        showVolumeIcon();
    }

    public void showControllerTemporarily() {
        maybeShowController(true);
    }

    /**
     * Even a null listener is wrapped, because the wrapper ignores null. The wrapper is kept in
     * clickListener for performClickOrListener.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        if (isClickWrapperEnabled()) {
            super.setOnClickListener(clickListener = new ClickListenerWrapper(l));
        } else {
            super.setOnClickListener(l);
        }
    }

    /**
     * Always true here, so setOnClickListener always wraps unless a subclass overrides this.
     */
    public boolean isClickWrapperEnabled() {
        return true;
    }

    /**
     * Forwards clicks to the wrapped listener and silently drops them when that listener is null.
     */
    public static class ClickListenerWrapper implements View.OnClickListener {

        public final View.OnClickListener listener;

        public ClickListenerWrapper(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    /**
     * Uses the stored wrapper when one exists, so the listener runs even where performClick would
     * not reach it.
     */
    public void performClickOrListener(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        } else {
            performClick();
        }
    }

    private void setUseBottomTimeBar(boolean usebottomTimeBar) {
        this.useBottomTimeBar = usebottomTimeBar;
    }


    private void setupControllerListeners() {
        controlView.setVisibilityListener(this);
        controlView.setScrubListener(this);
        controlView.setControlActionListener(this);
    }

    private void setUseController(boolean useController) {
        this.useController = useController;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A D-pad key that arrives while the controller is hidden is consumed, so the press that
        // reveals the controller is not also passed to it.
        boolean isDpadKey = isNavigationKey(event.getKeyCode());
        boolean handled = false;
        if (isDpadKey && useController && !controlView.isShowing()) {
            handled = true;
        }
        // The boxed result is unboxed in the next line, so an override must not return null.
        Boolean suppress = shouldSkipControllerShow();
        if (!suppress) {
            maybeShowController(true);
        }
        // Any key, D-pad or not, first tries to show the controller unless suppressed. The event
        // then goes to the controller and, failing that, to the default dispatch.
        return handled || handleControllerKey(event) || super.dispatchKeyEvent(event);
    }


    /**
     * Hook for subclasses. Returning true stops key events from showing the controller.
     */
    public Boolean shouldSkipControllerShow(){
        return Boolean.FALSE;
    }

    public boolean handleControllerKey(KeyEvent event) {
        return useController && controlView.handleKeyEvent(event);
    }

    /**
     * InlinedApi is suppressed because some of these D-pad constants are newer platform values;
     * they are inlined int constants and are only compared here.
     */
    @SuppressLint("InlinedApi")
    private boolean isNavigationKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_UP_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
    }

    /**
     * Consumes trackball events only when a controller is used and a player is bound, forcing the
     * controller to show.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (useController && playerController != null) {
            maybeShowController(true);
            return true;
        }
        return false;
    }


    /**
     * Keeps the bottom bar and the controller mutually exclusive: the bar shows while the
     * controller is not VISIBLE, and listeners learn the controller's visibility.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        if (playerController == null){
            return;
        }
        AppLogger.debug("PlayerUI","SimplePlayerView","onVisibilityChange %b",visibility == VISIBLE);
        setBottomTimeBarVisible(visibility != VISIBLE);
        notifyControllerVisible(visibility == VISIBLE);
    }

    /**
     * Reports GONE when no controller was created.
     */
    public int getControllerVisible() {
        if (controlView != null) {
            return controlView.getVisibility();
        }
        return GONE;
    }

    /**
     * With a controller, this only refreshes a bar that is already visible and never shows a
     * hidden one. Without a controller, the bar is shown with fresh duration and position in play
     * states 2, 3 and 4, and hidden in any other state.
     */
    private void updateBottomTimeBarVisibility() {
        if (playerController == null || !useBottomTimeBar) {
            return;
        }
        TimeSeekBar b = getBottomTimeBar();
        if (b == null) {
            return;
        }
        if (useController && b.getVisibility() != VISIBLE) {
            return;
        }
        int state = playerController.getPlayState();
        if (2 == state
                || 4 == state
                || 3 == state) {
            b.setDuration(playerController.getDuration());
            b.setPosition(playerController.getCurrentPosition());
            b.setVisibility(VISIBLE);
        } else {
            b.setVisibility(GONE);
        }
    }

    /**
     * Only the duration is refreshed, and only when the bar has already been inflated.
     */
    private void updateBottomTimeBarDuration() {
        if (playerController == null || getBottomTimeBar() == null) {
            return;
        }
        getBottomTimeBar().setDuration(playerController.getDuration());
    }

    /**
     * Inflates the bar only after setBottomTimeBarVisible has recorded a request to show it;
     * before that it returns null. A new bar replaces its placeholder and starts GONE.
     */
    @SuppressLint("InflateParams")
    private TimeSeekBar getBottomTimeBar() {
        if (bottomTimeBar == null && useBottomTimeBar && bottomTimeBarShown) {
            // 通过xml加载
            bottomTimeBar = (TimeSeekBar) LayoutInflater.from(getContext())
                    .inflate(R.layout.simple_playback_bottom_control_view, null);
            ViewUtils2.replaceViewById(this,bottomTimeBar,R.id.bottom_controller_container);
            bottomTimeBar.setVisibility(GONE);
        }
        return bottomTimeBar;
    }

    /**
     * Inflates only while loadingVisible is true and returns null if the view was never requested.
     * On API 23 and above the animation is used; below that, the progress loading view is used.
     * The local progress-view variable shadows the field only inside the block; the returned value
     * is the field holding R.id.loading_layout.
     */
    private View getLoadingView() {
        if (loadingView == null && loadingVisible) {
            loadingView = LayoutInflater.from(getContext())
                    .inflate(R.layout.player_layout_loading, this)
                    .findViewById(R.id.loading_layout);
            loadingAnimation = (EffectiveAnimationView) findViewById(R.id.loading_anim);
            COUILoadingView loadingView = (COUILoadingView) findViewById(R.id.loading_view);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                loadingAnimation.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                startLoadingAnimation();
            } else {
                loadingAnimation.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        return loadingView;
    }

    /**
     * The loading flag is cleared even when rendering failed, so taps can toggle the controller
     * again. The volume icon is refreshed only on success.
     */
    @Override
    public void onFirstFrameRendered(boolean rendered) {
        super.onFirstFrameRendered(rendered);
        AppLogger.log("PlayerUI","SimplePlayerView","onRenderFirstFrame render:%b",rendered);
        loading = false;
        hideLoadingView();
        if (rendered) {
            // 首帧加载成功
            setLoadingState(false);
            // 音量
            updateVolumeIcon();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the loading animation so it does not keep running while detached; re-attaching
        // restarts it in onAttachedToWindow.
        cancelLoadingAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoadingAnimation();
    }

    /**
     * Restarts from the animation file, and only when the animation view exists and is VISIBLE.
     * Before the loading view has been inflated, this does nothing.
     */
    private void startLoadingAnimation() {
        if (loadingAnimation != null && loadingAnimation.getVisibility() == VISIBLE) {
            loadingAnimation.clearAnimation();
            loadingAnimation.setAnimation(LOADING_ANIMATION_FILE);
            loadingAnimation.playAnimation();
        }
    }

    private void cancelLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }
    }

    private void pauseLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.pauseAnimation();
        }
    }

    private void resumeLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.resumeAnimation();
        }
    }

    /**
     * Forces the controller to show, then clears keep-screen-on so the display may sleep while
     * playback is not running.
     */
    public void showControllerOnPause() {
        showControllerTemporarily();
        setKeepScreenOn(false);
    }

    /**
     * Pushes the current businessId to the controller again, hides loading and the play button,
     * offers a non-forced controller show, and keeps the screen on.
     */
    @Override
    public void onPlaying() {
        super.onPlaying();

        if (controlView != null) {
            controlView.setBusinessId(businessId);
        }
        showVolumeIcon();
        setLoadingVisible(false);
        updatePlayViewVisibility(false);
        maybeShowController(false);
        setKeepScreenOn(true);
    }

    /**
     * Detaches the controller from the player so it stops driving the unbound player.
     */
    @Override
    public void unbindPlayer(@NonNull PlayerController2 player) {
        super.unbindPlayer(player);
        if (controlView != null) {
            controlView.setPlayer(null);
        }
    }

    /**
     * Records the flag for updatePosition and showBufferingIfNeeded, then shows or hides loading;
     * showing still waits LOADING_DELAY_MS.
     */
    public void onBuffering(boolean buff) {
        buffering = buff;
        AppLogger.log("PlayerUI","SimplePlayerView","onBuffering buff:%b",buff);
        setLoadingState(buff);
    }

    /**
     * The order matters: the touch handler and controller player are set before the buffering,
     * play-button and bottom-bar refreshes, which read the bound playerController.
     */
    public void bindPlayer() {
        super.bindPlayer();

        setupTouchListener();
        if (controlView != null) {
            controlView.setPlayer(this.playerController);
        }
        // 重新绑定时，判断缓冲状态
        showBufferingIfNeeded();
        // 判读是不是显示播放按钮
        hidePlayViewIfPlaying();
        updateBottomTimeBarVisibility();
        notifyControlShow();
    }

    /**
     * Only restores the loading view; a false buffering flag leaves the current loading state
     * untouched.
     */
    private void showBufferingIfNeeded() {
        if (buffering) {
            // 显示loading；
            setLoadingState(true);
        }
    }

    private void hidePlayViewIfPlaying() {
        if (playerController != null) {
            // The play button is hidden only if it is currently visible and the bound player
            // reports that it is playing.
            if (playView != null && playView.getVisibility() == VISIBLE && PlayerStateUtils.isPlaying(playerController)) {
                playView.setVisibility(GONE);
            }
        }
    }

    /**
     * Only listeners that implement PlayerListener receive this; a plain PlayerViewListener is
     * skipped.
     */
    public void notifyControlShow() {
        if (listener instanceof PlayerListener) {
            ((PlayerListener) listener).onControllerShow();
        }
    }

    /**
     * The parameter carries controller visibility, as passed from onVisibilityChange.
     */
    public void notifyControllerVisible(boolean playing) {
        if (listener instanceof PlayerListener) {
            ((PlayerListener) listener).onControllerVisibilityChanged(playing);
        }
    }

    @Override
    public void onGestureReset() {
        PlayerGestureListener.DefaultImpls.onGestureReset(this);
    }

    /**
     * A tap not consumed by showing or hiding the controller goes to tryResumePlayback. The click
     * listener runs only when that method returns true.
     */
    @Override
    public void onSingleTap() {
        if (!handleTapEvent()) {
            if (tryResumePlayback()) {
                performClickOrListener(this);
            }
        }
    }

    /**
     * Returns false, letting the tap fall through, when no player is bound, no controller is used,
     * the first frame is still loading, or the playable is buffering. Otherwise it hides a visible
     * controller when hide-on-touch is set, or shows a hidden one in play states 2, 3 or 4.
     */
    private boolean handleTapEvent() {
        if (playerController == null) {
            AppLogger.log("PlayerUI","SimplePlayerView",
                    "handleTapEvent mPlayer is null ");
            return false;
        } else if (!useController) {
            AppLogger.log("PlayerUI","SimplePlayerView",
                    "handleTapEvent mUseController false ");
            return false;
        } else if (loading) {
            AppLogger.log("PlayerUI","SimplePlayerView",
                    "handleTapEvent mIsLoading true ");
            return false;
        } else if (PlayerStateUtils.isBufferingPlayable(playerController, playable)) {
            AppLogger.log("PlayerUI","SimplePlayerView",
                    "handleTapEvent mBuffering true ");
            return false;
        }

        if (controlView.getVisibility() == VISIBLE && controllerHideOnTouch) {
            hideController();
            return true;
        }

        if (controlView.getVisibility() != VISIBLE && isPlaybackActive()) {
            maybeShowController(true);
            return true;
        }

        return false;
    }

    /**
     * Shares the same state set {2, 3, 4} as updateBottomTimeBarVisibility.
     */
    private boolean isPlaybackActive() {
        int state = getPlayer().getPlayState();
        return 2 == state
                || 4 == state
                || 3 == state;
    }




    /**
     * Worked cases. No player or playable, or a different playable in the player, returns true.
     * State 2 or 4 calls play() and returns false. State 3 returns false. Any other state returns
     * true.
     */
    private boolean tryResumePlayback() {
        if (getPlayer() != null && getPlayable() != null) {
            if (!getPlayable().equals(getPlayer().getPlayable())) {
                return true;
            }
            int state = getPlayer().getPlayState();
            if (state != 2) {
                switch (state) {
                    case 4:
                        getPlayer().play();
                        break;
                    case 3:
                        break;
                    default:
                        return true;
                }
            } else {
                getPlayer().play();
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Always prepares from position 0 and passes this view to the controller together with
     * businessId.
     */
    public void openPlayable(PlayerController2 controller, Playable playable) {
        controller.prepareAndPlay(businessId,playable,0,this);
    }



    @Override
    public void onIdle() {

    }

    @Override
    public void onPlayerReleased() {

    }


    /**
     * State 2 hides the cover, which here refreshes the bar duration. State 4 forces the
     * controller and clears keep-screen-on. Other states only reach the superclass.
     */
    @Override
    public void onPlayerStateChanged(int playbackState) {
        super.onPlayerStateChanged(playbackState);
        switch (playbackState) {
            case 2:
                hideCover();
                break;
            case 4:
                showControllerOnPause();
                break;
        }
    }

    @Override
    public void onDoubleTap() {

    }

    /**
     * Always true, so isScaling depends only on the playback state and the gesture flags.
     */
    @Override
    public boolean enable() {
        return true;
    }

    /**
     * Example for a 1080 px width: the strip starts after 972 px. It is always false while volume
     * control is off.
     */
    private boolean isVolumeGestureArea(float x) {
        if (!volumeControlEnabled) {
            return false;
        }
        return x > getWidth() * (1 - EDGE_RATIO);
    }

    /**
     * Example for a 1080 px width: x below 108 px. It is always false while light control is off.
     */
    private boolean isLightGestureArea(float x) {
        if (!lightControlEnabled) {
            return false;
        }
        return x < getWidth() * EDGE_RATIO;
    }

    /**
     * Both touch points must lie in the same edge strip. When both are in the right strip, volume
     * is adjusted; when both are in the left strip, brightness is adjusted; any other combination
     * hides the overlay. The distance is passed through unchanged.
     */
    @Override
    public void onPinch(float x1, float y1, float x2, float y2, float distance) {
        notifyGestureStart();

        VolumeLightController controller = getVolumeLightController();
        if (null != controller){
            boolean isVolumeX1 = isVolumeGestureArea(x1);
            boolean isVolumeX2 = isVolumeGestureArea(x2);
            boolean isVolume = isVolumeX1 && isVolumeX2;
            boolean isLightX1 = isLightGestureArea(x1);
            boolean isLightX2 = isLightGestureArea(x2);
            boolean isBrightness = isLightX1 && isLightX2;

            if (isVolume){
                controller.adjustVolume(distance);
            }
            if (isBrightness){
                controller.adjustBrightness(distance);
            }
            if (!isBrightness && !isVolume){
                controller.setVisibility(View.GONE);
            }
        }
    }

    private void notifyGestureStart() {
        if (listener instanceof PlayerListener) {
            ((PlayerListener) listener).onGestureStart();
        }
    }

    /**
     * Forwards the second point's x and the distance to the seek tips, which compute the pending
     * seek position.
     */
    @Override
    public void onPinchEnd(float x1, float y1, float x2, float y2, float distance) {
        SeekTipsController c = getSeekTipsController();
        if (null != c){
            c.onMove(x2,distance);
        }
    }

    /**
     * True when the current playable is playing or paused and at least one gesture feature is on.
     * isPlaying and isPaused narrow this result further.
     */
    @Override
    public boolean isScaling() {
        return enable()
                && (PlayerStateUtils.isPlaying(getPlayer(),getPlayable())
                || PlayerStateUtils.isPausedPlayable(getPlayer(),getPlayable()))
                && (seekInTouchMode || volumeControlEnabled || lightControlEnabled);
    }

    @Override
    public void onScroll(float x, float y) {
        // 第一次调用时创建视图
        if (!hasCustomContainer()) {
            // The container is inflated on the first scroll so the seek and volume/light
            // controllers exist before the gesture continues.
            getCustomContainer();
        }
        // 再次检测区域
        boolean isInScrollableArea = isLightGestureArea(x) || isVolumeGestureArea(x);
        // A drag that starts in an edge strip asks the parent not to intercept, so a scrolling
        // parent does not take the gesture.
        if (isInScrollableArea) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onFlingStart() {
        // 处理滑动开始逻辑
        PlayerGestureListener.DefaultImpls.onFlingStart(this);
    }

    /**
     * At fling start, a duration of zero or less marks the content as not seekable and stops;
     * otherwise seek tips start from the current position, and the volume/light overlay and
     * controller are hidden. On later calls, distanceX is tested against the edge strips to decide
     * whether to show the overlay at full view height, and the seek tips are hidden.
     */
    @Override
    public void onFling(boolean moveStart, float distanceX, float distanceY) {
        AppLogger.debug("PlayerUI","SimplePlayerView","onMoveStart %b",moveStart);
        SeekTipsController minute = getSeekTipsController();
        VolumeLightController voiceLight = getVolumeLightController();
        if (moveStart) {
            if (playerController == null) {
                return;
            }
            if (playerController.getDuration() <= 0){
                seekable = false;
                return;
            }
            seekable = true;
            if (minute != null) {
                showSeekTips();
                minute.startSeek(playerController.getCurrentPosition(), playerController.getDuration());
            }
            if (voiceLight != null) {
                voiceLight.setVisibility(View.GONE);
            }
            hideController();
        } else {
            if (voiceLight != null && (isVolumeGestureArea(distanceX) || isLightGestureArea(distanceX))) {
                voiceLight.setVisibility(View.VISIBLE);
                voiceLight.setViewHeight(getHeight());
            }
            hideSeekTips();
        }
    }

    /**
     * Creates the controller at most once, and only after the custom container exists. The view's
     * context must be an Activity, since it is cast. The width sync is posted on the controller so
     * it runs after layout.
     */
    public void ensureVolumeLightController() {
        if (lightControlEnabled || volumeControlEnabled) {
            if (hasCustomContainer() && volumeLightController == null) {
                lightView = (LightControlView) findViewById(R.id.custom_light);
                if (useController) {
                    controlView.post(
                            () -> syncLightViewWidth());
                }
                volumeLightController = new VolumeLightController((Activity) getContext(),lightView);
            }
        }
    }

    /**
     * Enabling at runtime creates the controller immediately if the container has already been
     * inflated.
     */
    public void setControlLight(boolean controlLight){
        lightControlEnabled = controlLight;
        ensureVolumeLightController();
    }

    public void setControlVolume(boolean controlVolume){
        volumeControlEnabled = controlVolume;
        ensureVolumeLightController();
    }

    /**
     * Installs a new gesture handler on each bind when any touch feature is on, replacing the
     * previous touch listener.
     */
    private void setupTouchListener() {
        if (useController || volumeControlEnabled || lightControlEnabled || seekInTouchMode) {
            setOnTouchListener(new SimpleGestureHandler(this, this));
        }
    }

    /**
     * Inflates the container on first use. The result can still be null when seek-in-touch mode
     * was off at inflation.
     */
    private SeekTipsController getSeekTipsController() {
        if (!hasCustomContainer()) {
            getCustomContainer();
        }
        return seekTipsController;
    }

    /**
     * The result is null while neither light nor volume control is enabled.
     */
    private VolumeLightController getVolumeLightController() {
        if (!hasCustomContainer()) {
            getCustomContainer();
        }
        return volumeLightController;
    }

    public PlaybackControlView getControlView() {
        return controlView;
    }

    public boolean hasCustomContainer() {
        return customContainer != null;
    }

    /**
     * The ViewStub is inflated once. Seek tips are created only if seekInTouchMode is set at that
     * moment, so enabling it later creates none.
     */
    public FrameLayout getCustomContainer() {
        // 第一次调用时创建视图
        if (customContainer == null) {
            customContainer =
                    (FrameLayout) ((ViewStub) findViewById(R.id.custom_view_container)).inflate();
            if (seekInTouchMode) {
                seekTipsController =
                        new SeekTipsController(
                                customContainer, (ViewGroup) findViewById(R.id.custom_layout), this);
            }

            ensureVolumeLightController();
        }
        return customContainer;
    }


    @Override
    public void onLifecyclePause() {
        super.onLifecyclePause();
        // Pausing and resuming only affect an animation that exists, so these are no-ops before
        // the loading view is inflated.
        pauseLoadingAnimation();
    }

    @Override
    public void onLifecycleResume() {
        super.onLifecycleResume();
        resumeLoadingAnimation();
    }

    /**
     * A finished seek moves the bar, subject to the buffering and visibility checks in
     * updatePosition.
     */
    @Override
    public void onSeekCompleted(long position) {
        updatePosition(position);
    }

    /**
     * This progress value is applied as the bar's buffered position.
     */
    @Override
    public void onProgressUpdate2(long position) {
        updateBufferedPosition(position);
    }

    @Override
    public void onSourceReady() {
        refreshBottomTimeBar();
    }

    public void notifyPlaybackReleased() {
        if (listener instanceof PlayerListener) {
            ((PlayerListener) listener).onRelease2();
        }
    }

    @Override
    public void onPlayCompletion() {
        onBuffering(true);
    }

    @Override
    public void onBufferingEnd() {
        onBuffering(false);
    }

    public void refreshBottomTimeBar() {
        updateBottomTimeBarVisibility();
    }

    /**
     * Marks the view as loading so taps are ignored, hides the play button, and requests the
     * delayed loading view.
     */
    @Override
    public void showCover() {
        super.showCover();
        loading = true;
        updatePlayViewVisibility(false);
        setLoadingVisible(true);
        setKeepScreenOn(true);
    }

    /**
     * Showing is skipped while the current playable is playing. Before showing, the controller and
     * bottom bar are hidden; after showing, loading is cleared so the button and spinner never
     * overlap.
     */
    public void updatePlayViewVisibility(boolean visible) {
        if (playView == null){
            return;
        }
        if (visible) {
            if (PlayerStateUtils.isPlaying(playerController,playable)){
                return;
            }
            hideController();
            setBottomTimeBarVisible(false);
        }
        playView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            setLoadingVisible(false);
        }
    }

    public void setAutoShowController(boolean auto){
        autoShowController = auto;
    }

    /**
     * Only refreshes the bottom bar's duration.
     */
    @Override
    public void hideCover() {
        updateBottomTimeBarDuration();
    }
    
    public void setControllerHideOnTouch(boolean hideOnTouch){
        controllerHideOnTouch = hideOnTouch;
    }

    public void setSeekInTouchMode(boolean seekInTouch) {
        seekInTouchMode = seekInTouch;
    }

    /**
     * Clears keep-screen-on, hides the bar and controller, shows the play button, clears loading,
     * then tells a PlayerListener.
     */
    @Override
    public void onPlaybackStopped() {
        super.onPlaybackStopped();
        setKeepScreenOn(false);
        if (getBottomTimeBar() != null) {
            getBottomTimeBar().setVisibility(GONE);
        }
        hideController();
        updatePlayViewVisibility(true);
        setLoadingVisible(false);
        if (listener instanceof PlayerListener) {
            ((PlayerListener) listener).onStop();
        }
    }

    @Override
    public void showError(int errorCode, String message, Object extra) {
        super.showError(errorCode, message, extra);
        setKeepScreenOn(false);
    }

    /**
     * Clears the controller's player before hiding overlays, then shows the play button, notifies
     * release and hides the volume icon.
     */
    @Override
    public void resetPlayerView(@NonNull PlayerController2 player) {
        super.resetPlayerView(player);
        setKeepScreenOn(false);

        if (controlView != null) {
            controlView.setPlayer(null);
        }
        // Null unless the bar was shown earlier; the assignment shows that TimeSeekBar is a
        // FrameLayout.
        FrameLayout bottom = getBottomTimeBar();
        if (bottom != null) {
            bottom.setVisibility(GONE);
        }
        hideController();
        updatePlayViewVisibility(true);
        setLoadingVisible(false);
        notifyPlaybackReleased();
        hideVolumeIcon();
    }

    /**
     * Speed changes are reported through the listener's onScroll callback.
     */
    @Override
    public void onSpeedChanged(float speed, float newspeed) {
        if (listener instanceof PlayerListener) {
            ((PlayerListener) listener).onScroll(speed, newspeed);
        }
    }

    /**
     * Runs after the delay; the flag check skips the show when loading is no longer requested, and
     * the flag guarantees getLoadingView inflates rather than returning null.
     */
    private void showLoadingView() {
        if (!loadingVisible) {
            return;
        }
        getLoadingView().setVisibility(View.VISIBLE);
    }


    public void setLoadingVisible(boolean visible) {
        setLoadingState(visible);
    }

    public void hideLoadingView() {
        setLoadingState(false);
    }

    /**
     * Every call cancels a pending show first. Example: show at 0 ms and hide at 500 ms means the
     * view never appears. On hide, the flag is cleared before getLoadingView, so hiding never
     * inflates the view.
     */
    public void setLoadingState(boolean show) {
        if (!loadingEnabled){
            return;
        }
        removeCallbacks(loadingRunnable);
        loadingVisible = show;
        if (!show) {
            // 立刻消失
            View vi = getLoadingView();
            if (vi != null) {
                vi.setVisibility(View.GONE);
            }
        } else {
            // 显示loading延时1秒
            postDelayed(loadingRunnable, LOADING_DELAY_MS);
        }
    }

    /**
     * The request is recorded before getBottomTimeBar, so the first call with true is the one that
     * inflates the bar. With a controller, hiding leaves the bar INVISIBLE; the showing path
     * refreshes duration, position and buffered position before making it visible.
     */
    public void setBottomTimeBarVisible(boolean visible) {
        if (!useBottomTimeBar) {
            return;
        }
        if (getPlayer() == null) {
            return;
        }
        bottomTimeBarShown = visible;
        TimeSeekBar bar = getBottomTimeBar();
        if (bar == null) {
            return;
        }
        if (!visible && useController) {
            bar.setVisibility(View.INVISIBLE);
            return;
        }
        bar.setDuration(playerController.getDuration());
        bar.setPosition(playerController.getCurrentPosition());
        bar.setBufferedPosition(playerController.getBufferedPosition());
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored while buffering and while the bar is missing or not VISIBLE.
     */
    public void updatePosition(long position) {
        if (buffering) {
            return;
        }

        TimeSeekBar bar = getBottomTimeBar();
        if (bar == null || bar.getVisibility() != VISIBLE) {
            return;
        }
        bar.setPosition(position);
    }

    /**
     * Applies only to a bar that is currently VISIBLE.
     */
    public void updateBufferedPosition(long position) {
        if (playerController == null) {
            return;
        }
        TimeSeekBar bar = getBottomTimeBar();
        if (bar != null && bar.getVisibility() == VISIBLE) {
            bar.setBufferedPosition(position);
        }
    }

    /**
     * While the user drags the bar, the seek tips show and the controller's own controls are made
     * INVISIBLE.
     */
    @Override
    public void onTrackingStarted(TimeSeekBar seekBar, long position) {
        SeekTipsController seekTips = getSeekTipsController();
        if (seekTips != null && seekBar != null) {
            showSeekTips();
            seekTips.startSeek(position, seekBar.getDuration());
            controlView.setControlsVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPositionChanged(TimeSeekBar seekBar, long position, boolean fromUser) {
        SeekTipsController seekTips = getSeekTipsController();
        if (seekTips != null && seekBar != null) {
            seekTips.updatePosition(position,seekBar.getDuration());
        }
    }

    /**
     * Restores the controls and the volume icon. Unless the drag was canceled, it reports a
     * "seekBar" seek from the player's current position to the drag's end position.
     */
    @Override
    public void onTrackingStopped(TimeSeekBar seekBar, long position, boolean canceled) {
        SeekTipsController seekTips = getSeekTipsController();
        if (seekTips != null && seekBar != null) {
            hideSeekTips();
            controlView.setControlsVisibility(View.VISIBLE);
            showVolumeIcon();
        }
        if (!canceled && playerController != null && seekBar != null){
            notifySeek("seekBar",playerController.getCurrentPosition(),position);
        }
    }


    private void notifySeek(String type , long oldPosition,long newPosition){
        if (listener instanceof PlayerListener){
            ((PlayerListener) listener).onSeek(type,oldPosition,newPosition);
        }
    }

    /**
     * Called when a gesture ends. If scaling is true, the player seeks to the tips position when
     * it is not negative and a "screen" seek is reported; if false, the volume/brightness change
     * is reported. Both paths then hide the seek tips and the overlay.
     */
    @Override
    public void setScaling(boolean scaling) {
        if (!seekable){
            return;
        }
        SeekTipsController seekTips = getSeekTipsController();
        if (scaling) {
            long newPosition = 0;
            if (seekTips != null) {
                newPosition = seekTips.getSeekPosition();
            }
            if (playerController != null && newPosition >= 0) {
                playerController.seekTo(newPosition);
                notifySeek("screen",playerController.getCurrentPosition(),newPosition);
            }
        } else {
            notifyVolumeLight();
        }
        hideSeekTips();
        VolumeLightController minute = getVolumeLightController();
        if (minute != null) {
            minute.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the brightness or volume callback from the controller's mode, passing the current
     * value first and the start value second.
     */
    private void notifyVolumeLight() {
        VolumeLightController minute = getVolumeLightController();
        if (listener instanceof PlayerListener && minute != null){
            if (minute.isBrightness()){
                ((PlayerListener) listener).onBrightnessChanged(minute.getCurrentValue(),minute.getStartValue());
            } else {
                ((PlayerListener) listener).onVolumeChanged(minute.getCurrentValue(),minute.getStartValue());
            }
        }
    }

    @Override
    public boolean isDragging() {
        // Always false, so drag-state checks through this listener never see a drag.
        return false;
    }

    @Override
    public boolean isPlaying() {
        // Reports whether a volume or brightness gesture can apply: isScaling plus either edge
        // feature enabled.
        return isScaling() && (volumeControlEnabled || lightControlEnabled);
    }

    @Override
    public boolean isPaused() {
        // Reports whether a seek gesture can apply: isScaling plus seek-in-touch mode.
        return isScaling()&& seekInTouchMode;
    }

    /**
     * Extra callbacks that this view sends only after an instanceof check on the base listener.
     */
    public interface PlayerListener extends PlayerViewListener {


        void onControllerVisibilityChanged(boolean shown);

        void onControllerShow();

        void onGestureStart();

        void onStop();

        void onComplete();

        void onRelease2();

        void onScroll(float fromStart, float fromCurrent);

        void onVolumeChanged(float newVolume,float oldVolume);

        void onBrightnessChanged(float newLight,float oldLight);

        void onSeek(String fromScreen, long oldPosition, long newPosition);
    }

    /**
     * Clears keep-screen-on and reports completion to a PlayerListener after the base reset.
     */
    @Override
    public void resetView() {
        super.resetView();
        setKeepScreenOn(false);
        if (listener instanceof PlayerListener) {
            ((PlayerListener) listener).onComplete();
        }
    }

    /**
     * Posted from ensureVolumeLightController so both widths are read after layout.
     */
    private void syncLightViewWidth() {
        lightView.updateWidth(getWidth(), contentLayout.getWidth());
    }

    /**
     * Hides both the tips controller and the tips view; the second lookup also covers the case
     * where no seek tips controller exists.
     */
    private void hideSeekTips(){
        SeekTipsController seek = getSeekTipsController();
        if (seek != null){
            seek.setVisibility(View.GONE);
            findViewById(R.id.custom_seek_tips).setVisibility(View.GONE);
        }
        View seekView = findViewById(R.id.custom_seek_tips);
        if (seekView != null) {
            seekView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tips view even without a tips controller, as long as that view exists.
     */
    private void showSeekTips(){
        SeekTipsController minute = getSeekTipsController();
        if (minute != null) {
            minute.setVisibility(View.VISIBLE);
        }

        View seekView = findViewById(R.id.custom_seek_tips);
        if (seekView != null) {
            seekView.setVisibility(View.VISIBLE);
        }
    }


}
