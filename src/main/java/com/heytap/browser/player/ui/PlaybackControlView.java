/*
 * A FrameLayout controller that inflates its control and extra layouts on the first show. It then
 * mirrors a PlayerController2 through the PlayerListener2 callbacks: the play/pause icon, the
 * duration, the position and the buffered position. Clicks toggle play/pause or cycle through
 * three playback rates, media keys drive play and pause, and a TimeSeekBar drag seeks the player.
 * Auto-hide keeps an uptime deadline in hideAtMs alongside a posted hideAction, so a pending hide
 * resumes after a detach and re-attach. The hidden, scrubbing and touchHeld flags decide which
 * player updates reach the views.
 */
package com.heytap.browser.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heytap.browser.player.ui.widget.TimeSeekBar;
import com.dalreren.perftest.PlayerController2;
import com.dalreren.perftest.PlayerListener2;
import com.dalreren.perftest.PlayerStateUtils;
import com.dalreren.perftest.ViewUtils2;
import com.oplus.tbl.exoplayer2.C;
import com.oplus.tbl.exoplayer2.ExoPlayerLibraryInfo;
import com.oplus.tbl.exoplayer2.util.Util;
import com.melvalor.drama.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * 业务层用来展示完整控制条的 View，封装播放/暂停、倍速、进度条等交互。
 */
public class PlaybackControlView extends FrameLayout implements TimeSeekBar.Listener,
        View.OnClickListener, PlayerListener2 {

    private static final int DEFAULT_PLAY_ICON;
    private static final int DEFAULT_PAUSE_ICON;
    /**
     * 60 × 60 × 1000 = 3,600,000 ms. A duration at or above this gets a wider position view.
     */
    private static final long ONE_HOUR_MS = 60 * 60 * 1000;
    /**
     * Used when the show_timeout_ms attribute is absent. A value of 0 or less turns the timed hide
     * off.
     */
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 3000;

    /**
     * 监听控制栏可见性变化。
     */
    public interface VisibilityListener {

        /**
         * 当控制栏显隐发生变化时回调。
         */
        void onVisibilityChange(int visibility);
    }

    static {
        // Registers the module name with the ExoPlayer library info once, when the class loads.
        // The default icons are assigned in this same block.
        ExoPlayerLibraryInfo.registerModule("goog.exo.ui");
        DEFAULT_PLAY_ICON = R.drawable.player_core_ic_play_presently;
        DEFAULT_PAUSE_ICON = R.drawable.player_core_ic_pause_presently;
    }

    /**
     * 播放控制回调，监听用户主动行为。
     */
    public interface ControlActionListener {
        /**
         * 当用户主动触发播放时回调。
         */
        default void onPlayRequested() {
        }

        /**
         * 当用户主动触发暂停时回调。
         */
        default void onPauseRequested() {
        }

        /**
         * 倍速发生变化时回调，便于业务记录。
         *
         * @param previousSpeed 切换前档位对应的值
         * @param newSpeed 切换后设置的倍速值
         */
        void onSpeedChanged(float previousSpeed, float newSpeed);
    }

    private PlayerController2 player;
    /**
     * Created lazily in getControlView. Because inflate with a non-null root returns that root,
     * once set this field holds this view itself.
     */
    private View controlView;
    private View extraView;
    private VisibilityListener visibilityListener;
    private TimeSeekBar progressBar;
    private ImageView playPauseButton;
    private TextView speedButton;
    private TextView durationView;
    private TextView positionView;
    /**
     * Both are created in getExtraView and reused by every time-formatting call.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private TimeSeekBar.Listener scrubListener;

    private int showTimeoutMs;
    /**
     * Uptime deadline of the pending hide, or C.TIME_UNSET when none is scheduled.
     */
    private long hideAtMs;
    /**
     * Set only by show and hide. While it is true, inflation and most refreshes are skipped.
     */
    private boolean hidden;
    private boolean touchHeld;
    /**
     * True from the start of a drag until one second after it stops. While true, player-driven
     * position updates are blocked.
     */
    private boolean scrubbing;
    private boolean autoHideEnabled = true;
    /**
     * A rate index from 1 to 3, rebuilt from the player's rate in updateSpeedMode.
     */
    private int speedMode = 1;//默认1倍速
    private String businessId = "";

    /**
     * These five are resolved once from the XML attributes in the constructor and cannot change
     * afterwards.
     */
    private final int controlLayoutId;
    private final int extraLayoutId;
    private final boolean speedButtonEnabled;
    private final int playIconRes;
    private final int pauseIconRes;
    private ControlActionListener controlActionListener;
    /**
     * Tracks attach state, so hideAction is posted and the icon and speed text are updated only
     * while the view is attached.
     */
    private boolean attachedToWindow;

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation, float pixelWidthHeightRatio) {
    }

    /**
     * The speed mode is read from the player before the speed text is drawn from it.
     */
    protected void refreshAll() {
        updateSpeedMode();
        updateSpeedText();
        updatePlayPauseState();
        updateDuration();
        updatePosition();
    }

    @Override
    public void onError(int what, @Nullable String msg, @Nullable Object obj) {
    }

    private void updateDurationWidth() {
        if (player == null || positionView == null) {
            return;
        }
        // This only ever widens the view: a shorter duration never resets the width. It also runs
        // only when getExtraView first inflates, not when the duration changes later.
        if (player.getDuration() >= ONE_HOUR_MS) {
            ViewGroup.LayoutParams layoutParams = positionView.getLayoutParams();
            layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.qb_px_55);
            positionView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        refreshAll();
        // Resumes a hide scheduled before the detach. Example: with a deadline of 10,000 ms,
        // re-attaching at uptime 12,000 gives -2,000, so the view hides at once; re-attaching at
        // 8,000 posts hideAction in 2,000 ms.
        if (hideAtMs != C.TIME_UNSET) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hide();
            } else {
                postDelayed(hideAction, delayMs);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        // Only the posted runnable is removed. hideAtMs is kept, so onAttachedToWindow can resume
        // the hide.
        removeCallbacks(hideAction);
    }

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Defaults used when neither the theme nor the XML sets the styleable attributes.
        int controlAttrsLayoutId = R.layout.player_core_small_player_control_view_layout;
        int extraAttrsLayoutId = R.layout.player_core_small_player_control_view_secondary_layout;
        boolean speedButtonEnabledAttrs = true;
        int playIconResAttrs = DEFAULT_PLAY_ICON;
        int pauseIconResAttrs = DEFAULT_PAUSE_ICON;

        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.PlaybackControlView, 0, defStyleAttr);
        try {
            showTimeoutMs = a.getInt(R.styleable.PlaybackControlView_show_timeout_ms,
                    DEFAULT_SHOW_TIMEOUT_MS);
            controlAttrsLayoutId = a.getResourceId(R.styleable.PlaybackControlView_controller_layout_id,
                    controlAttrsLayoutId);
            extraAttrsLayoutId = a.getResourceId(R.styleable.PlaybackControlView_extra_controller_layout_id,
                    extraAttrsLayoutId);
            speedButtonEnabledAttrs = a.getBoolean(R.styleable.PlaybackControlView_support_play_speed,
                    speedButtonEnabledAttrs);
            playIconResAttrs = a.getResourceId(R.styleable.PlaybackControlView_play_icon, playIconResAttrs);
            pauseIconResAttrs = a.getResourceId(R.styleable.PlaybackControlView_pause_icon,
                    pauseIconResAttrs);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
        controlLayoutId = controlAttrsLayoutId;
        extraLayoutId = extraAttrsLayoutId;
        speedButtonEnabled = speedButtonEnabledAttrs;
        playIconRes = playIconResAttrs;
        pauseIconRes = pauseIconResAttrs;

        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    public void setPlayer(PlayerController2 player) {
        // Setting the same player again does nothing. Otherwise the listener moves from the old
        // player to the new one, the touch hold is cleared and the views refresh; scrubbing is
        // left as it is.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removePlayerListener(this);
        }
        this.player = player;
        if (player != null) {
            player.addPlayerListener(this);
        }
        clearTouchHeld();
        refreshAll();
    }

    public PlayerController2 getPlayer() {
        return player;
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        // The new value applies from the next scheduleHide; a hide that is already pending keeps
        // its old delay.
        this.showTimeoutMs = showTimeoutMs;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setControlActionListener(ControlActionListener listener) {
        this.controlActionListener = listener;
    }

    /**
     * Inflation happens here on the first show. scheduleHide runs even if the view is already
     * showing, so each call restarts the hide timer.
     */
    public void show() {
        if (!isShowing()) {
            hidden = false;
            getControlView();
            getExtraView();
            refreshAll();

            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(this.getVisibility());
            }
            requestPlayPauseFocus();
        }
        scheduleHide();
    }

    /**
     * When the view is not visible this does nothing, so a posted hideAction stays in place and
     * later finds nothing to hide.
     */
    public void hide() {
        if (isShowing()) {
            hidden = true;

            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(this.getVisibility());
            }
            removeCallbacks(hideAction);
            hideAtMs = C.TIME_UNSET;
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Inflation happens at most once, and only while not hidden. inflate attaches the layout to
     * this view and returns this view, so controlView and the lookup below search the whole
     * controller.
     */
    public View getControlView() {
        if (!hidden && controlView == null) {
            controlView = LayoutInflater.from(getContext()).inflate(controlLayoutId, this);
            speedButton = controlView.findViewById(R.id.tv_speed);
            if (speedButtonEnabled) {
                if (speedButton != null) {
                    speedButton.setOnClickListener(this);
                }
            }else{
                if (speedButton != null) {
                    speedButton.setVisibility(GONE);
                }
                // With speed disabled, the button is hidden and the field is set to null, so
                // onClick and updateSpeedText skip it.
                speedButton = null;
            }
        }
        return controlView;
    }

    public View getExtraView() {
        if (!hidden) {
            if (extraView == null) {
                if (getControlView() != null) {
                    Context context = getContext();
                    ViewGroup extraViewGroup = (ViewGroup) findViewById(R.id.extra_control_wrapper_view);
                    // Inflated against the wrapper to get layout params but not attached to it.
                    // ViewUtils2.replaceChildView then receives the view along with the wrapper id
                    // and the placeholder id.
                    extraView = LayoutInflater.from(context).inflate(
                            extraLayoutId, extraViewGroup, false);
                    ViewUtils2.replaceChildView(this, R.id.extra_control_wrapper_view, extraView,
                            R.id.view_place_holder_extra);

                    // Duration view.
                    durationView = (TextView) findViewById(R.id.tv_duration);
                    // Position view.
                    positionView = (TextView) findViewById(R.id.tv_position);
                    updateDurationWidth();
                    // Time bar.
                    progressBar = (TimeSeekBar) findViewById(R.id.time_bar);
                    if (progressBar != null) {
                        progressBar.addListener(this);
                    }
                    // A true autoHideEnabled binds tv_play2 and a false one binds tv_play1. This
                    // is decided once at inflation, so calling disableAutoHide after the first
                    // show does not rebind the button.
                    bindPlayPauseButton(autoHideEnabled);
                    formatBuilder = new StringBuilder();
                    formatter = new Formatter(formatBuilder, Locale.getDefault());
                }
            }
        }
        return extraView;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void disableAutoHide() {
        // This does not stop the timed hide, because scheduleHide never reads the flag. It affects
        // only which play button is bound and setPlayPauseVisibility.
        autoHideEnabled = false;
    }

    private void scheduleHide() {
        removeCallbacks(hideAction);
        // Example: a 3000 ms timeout at uptime 50,000 sets the deadline to 53,000. While detached,
        // only the deadline is recorded, and onAttachedToWindow posts the remaining delay.
        if (showTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
            if (attachedToWindow) {
                postDelayed(hideAction, showTimeoutMs);
            }
        } else {
            hideAtMs = C.TIME_UNSET;
        }
    }

    /**
     * Kept in fields so that removeCallbacks receives the same Runnable instance that was posted.
     */
    private final Runnable hideAction = this::hide;

    private final Runnable clearScrubbingAction = this::clearScrubbing;

    private void bindPlayPauseButton(boolean show) {
        playPauseButton = findViewById(show ? R.id.tv_play2 : R.id.tv_play1);
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(this);
        }
    }

    private void requestPlayPauseFocus() {
        // 状态 3 表示正在播放
        boolean playing = player != null && player.getPlayState() == 3;
        // Focus moves to the button only when there is no player or its state is not 3.
        if (!playing && playPauseButton != null) {
            playPauseButton.requestFocus();
        }
    }

    @SuppressLint("InlinedApi")
    private static boolean isMediaKeyCode(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS;
    }

    public boolean isControlViewMissing() {
        return controlView == null;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // A key counts as handled when a player exists and the key is one of the seven media keys.
        // All seven are consumed, including up events and repeats, but only the first ACTION_DOWN
        // of play/pause, play and pause takes any action.
        boolean isHandled = player != null && isMediaKeyCode(keyCode);
        if (isHandled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        if (3 == player.getPlayState()) {
                            player.pause();
                        }else{
                            player.play();
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        player.play();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        player.pause();
                        break;
                    default:
                        break;
                }
            }
        }
        return isHandled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A media key handled above never reaches the default dispatch.
        return handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        // The listener callbacks fire before the player is told to pause or play.
        if (player != null) {
            if (playPauseButton == view) {
                if (PlayerStateUtils.isPlaying(player)) {
                    if (controlActionListener != null) {
                        controlActionListener.onPauseRequested();
                    }
                    this.player.pause();
                } else {
                    if (controlActionListener != null) {
                        controlActionListener.onPlayRequested();
                    }
                    this.player.play();
                }
            } else if (speedButton == view) {
                // Mode 1 sets rate 2.0 and reports (1, 2), mode 2 sets 4.0 and reports (2, 4), and
                // mode 3 sets 1.0 and reports (4, 1). The mode then advances 1→2→3→1. The
                // listener's first argument carries newRatioMode, not a speed.
                int newRatioMode = 4;
                int rawSpeed = 2;
                if (speedMode == 1) {
                    this.player.setRate(businessId,2.0f);
                    newRatioMode = 1;
                    rawSpeed = 2;
                } else if (speedMode == 2) {
                    this.player.setRate(businessId,4.0f);
                    newRatioMode = 2;
                    rawSpeed = 4;
                } else if (speedMode == 3) {
                    this.player.setRate(businessId,1.0f);
                    newRatioMode = 4;
                    rawSpeed = 1;
                } else {
                    this.player.setRate(businessId,1.0f);
                    rawSpeed = 1;
                }
                //倍速档位循环递增，超过 3 回到 1
                speedMode = speedMode + 1;
                if (speedMode > 3) {
                    speedMode = 1;
                }
                updateSpeedText();
                if (controlActionListener != null) {
                    controlActionListener.onSpeedChanged(newRatioMode, rawSpeed);
                }
            }
        }
        // Runs for every click, with or without a player, so any tap restarts the hide timer.
        scheduleHide();
    }

    private void updateSpeedText() {
        // The text is set only while the view is shown and attached. A mode outside 1 to 3 leaves
        // the text unchanged.
        if(!hidden && attachedToWindow) {
            if (speedButton == null) {
                return;
            }
            if (1 == speedMode) {
                speedButton.setText(R.string.player_core_play_speed_icon_1);
            } else if (2 == speedMode) {
                speedButton.setText(R.string.player_core_play_speed_icon_2);
            } else if (3 == speedMode) {
                speedButton.setText(R.string.player_core_play_speed_icon_3);
            }
        }
    }

    @Override
    public void onStop() {
        updatePlayPauseState();
    }

    @Override
    public void onComplete() {
        updatePlayPauseState();
    }

    @Override
    public void onPrepared() {
        updateDuration();
    }

    @Override
    public void onPlay() {
        updatePlayPauseState();
    }

    @Override
    public void onPause() {
        updatePlayPauseState();
    }

    private void clearScrubbing() {
        scrubbing = false;
    }

    private void clearTouchHeld() {
        touchHeld = false;
    }

    /**
     * Shows or hides the controls (the inflated control view), e.g. while seek tips cover the
     * player; the controller itself keeps its own visibility.
     */
    public void setControlsVisibility(int visibility) {
        // controlView is this view itself (see getControlView). So this changes the controller's
        // own visibility, which isShowing reads, without notifying visibilityListener or touching
        // the hide timer.
        if (controlView != null) {
            controlView.setVisibility(visibility);
        }
    }

    public void setPlayPauseVisibility(int visibility) {
        //一些场景的前提下playPauseButton需要一直显示,因此需要区分处理
        if (!autoHideEnabled) {
            visibility = View.VISIBLE;
        }
        // playPauseButton stays null until getExtraView has run, so this needs an earlier show.
        playPauseButton.setVisibility(visibility);
    }

    @Override
    public void onTouchHoldStart() {
        // While the touch is held, onPositionUpdate ignores player positions; the icon is
        // refreshed from the current state.
        touchHeld = true;
        updatePlayPauseState();
    }

    @Override
    public void onTouchHoldEnd() {
        touchHeld = false;
        updatePlayPauseState();
    }

    @Override
    public void onPositionUpdate(long position) {
        // Any of these conditions skips the update, so the bar stays where the user put it while
        // dragging or holding.
        if (player == null
                || hidden
                || scrubbing
                || touchHeld) {
            return;
        }
        if (isControlViewMissing()) {
            return;
        }
        positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        progressBar.setPosition(position);
    }

    @Override
    public void onBufferedPositionChanged(long bufferedPosition) {
        if (hidden || player == null) {
            return;
        }

        if (isControlViewMissing()) {
            return;
        }
        progressBar.setBufferedPosition(bufferedPosition);
    }

    private void updatePlayPauseState() {
        if (!attachedToWindow) {
            return;
        }
        // States 2, 4, 5, 6 and 7 show the play icon and state 3 shows the pause icon. Any other
        // state leaves the icon as it is.
        if (player != null && !hidden) {
            if (playPauseButton == null) {
                return;
            }
            int playerState = player.getPlayState();
            switch (playerState) {
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                    updatePlayPauseIcon(true);
                    break;
                case 3:
                    updatePlayPauseIcon(false);
                    break;
                default:
                    break;
            }
        }
    }

    public void updatePlayPauseIcon(boolean showPlay) {
        if (showPlay) {
            ((ImageView) playPauseButton).setImageResource(playIconRes);
        } else {
            ((ImageView) playPauseButton).setImageResource(pauseIconRes);
        }
        // This always makes the button visible, so the next state change undoes an earlier
        // setPlayPauseVisibility(GONE).
        playPauseButton.setVisibility(VISIBLE);
    }

    private void updateSpeedMode() {
        if (player == null) {
            return;
        }
        float speedBase = this.player.getRate(businessId);
        // Example: a rate of 1.0 or 1.5 gives mode 1, 2.0 or 3.0 gives mode 2, and 4.0 or more
        // gives mode 3.
        if (speedBase < 2) {
            speedMode = 1;
        }  else if (speedBase < 4) {
            speedMode = 2;
        }  else {
            speedMode = 3;
        }
    }

    private void updateDuration() {
        // This guards on controlView only. durationView, progressBar and the formatter come from
        // getExtraView, which show runs right after getControlView.
        if (player == null
                || isControlViewMissing()) {
            return;
        }
        long durationMs = player.getDuration();
        durationView.setText(Util.getStringForTime(formatBuilder, formatter, durationMs));
        progressBar.setDuration(durationMs);
    }

    public void updatePosition() {
        if (hidden || player == null) {
            return;
        }
        if (isControlViewMissing()) {
            return;
        }
        // Reads the position and buffered position from the player, unlike onPositionUpdate, which
        // receives them as callbacks.
        long position = player.getCurrentPosition();
        positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        progressBar.setPosition(position);
        progressBar.setBufferedPosition(player.getBufferedPosition());
    }

    @Override
    public void onPositionChanged(TimeSeekBar timeBar, long position, boolean fromUser) {
        // During a drag only the text is updated; the player is not sought until tracking stops.
        TextView localPositionView = positionView;
        if (localPositionView != null) {
            localPositionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }
        if (scrubListener != null) {
            scrubListener.onPositionChanged(timeBar, position, fromUser);
        }
    }

    @Override
    public void onTrackingStarted(TimeSeekBar timeBar, long position) {
        // Both the pending hide and the pending scrub-clear are cancelled, so the controls stay up
        // and scrubbing stays true for the whole drag.
        removeCallbacks(hideAction);
        removeCallbacks(clearScrubbingAction);
        scrubbing = true;
        if (scrubListener != null) {
            scrubListener.onTrackingStarted(timeBar, position);
        }
    }

    @Override
    public void onTrackingStopped(TimeSeekBar timeBar, long position, boolean canceled) {
        // A cancelled drag seeks nothing and leaves the bar for the next player update to move.
        if (!canceled && player != null) {
            timeBar.setPosition(position);
            seekPlayer(position);
        }
        scheduleHide();
        // scrubbing stays true for 1000 ms more. Meanwhile onPositionUpdate keeps ignoring player
        // positions, and the bar holds the released position.
        postDelayed(clearScrubbingAction, 1000);
        if (scrubListener != null) {
            scrubListener.onTrackingStopped(timeBar, position, canceled);
        }
    }

    private void seekPlayer(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * The scrub listener receives each bar event after this view has handled it.
     */
    public void setScrubListener(TimeSeekBar.Listener listener) {
        scrubListener = listener;
    }
}
