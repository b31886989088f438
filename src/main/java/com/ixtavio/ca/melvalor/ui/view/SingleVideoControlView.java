/*
 * Control view for single-video playback that overrides three of the parent's create methods. The
 * finish view becomes a ReplayView with only a replay button, the play view shrinks to its icon,
 * and no error view is created. Because these overrides run inside the parent constructor, the
 * settings in this constructor (hidden progress bar, non-clickable finish view) are applied after
 * all views already exist.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.ui.common.view.PlayerController;

/**
 * 单视频播放的 ControlView，默认不显示进度条。
 */
public class SingleVideoControlView extends SimpleControlView {

    public SingleVideoControlView(@NonNull Context context) {
        this(context, null);
    }

    public SingleVideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The parent constructor has already created the PlayingView, so hiding its progress bar
        // works here. With the bar hidden, onPlay2 never starts progress polling.
        setShowProgress(false);

        View finishView = getFinishView();
        if (null != finishView) {
            // Made non-clickable so the finish view does not consume taps outside its replay
            // button.
            finishView.setClickable(false);
        }
    }

    @NonNull
    @Override
    public View createErrorView(Context context) {
        // Error view is not a part of SingleVideoControlView
        return null;
    }

    @NonNull
    @Override
    public View createPlayView(Context context) {
        // Uses WRAP_CONTENT instead of the parent's match-parent size, so the play view, which is
        // also its own touch target, covers only the icon.
        SimpleControlView.PlayView playView = new SimpleControlView.PlayView(context);

        LayoutParams playViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playViewParams.gravity = Gravity.CENTER;
        addView(playView, playViewParams);

        return playView;
    }

    @NonNull
    @Override
    public View createFinishView(Context context) {
        ReplayView replayView = new ReplayView(context);
        addView(replayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return replayView;
    }

    /**
     * Finish view made of a single replay button. It implements no ad binding and no
     * ClickableViewsProvider, so it adds only the button as a touch target.
     */
    public static class ReplayView extends FrameLayout implements FeedPlayerController.ControllerBinder, View.OnClickListener, SimpleControlView.TouchableViewProvider {

        private FeedPlayerController controller;
        private final TextView replayButton;

        public ReplayView(@NonNull Context context) {
            super(context, null);

            addView(LayoutInflater.from(context).inflate(2131558518, null),
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            replayButton = findViewById(R.id.opos_ca_melvalor_replay_button);
            replayButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == replayButton) {
                // Clicks arriving before bindController has run are ignored.
                PlayerController playerController = this.controller;
                if (playerController != null) {
                    playerController.play();
                }
            }
        }

        @Override
        public void bindController(FeedPlayerController controller) {
            this.controller = controller;
        }

        @Override
        public View getTouchableView() {
            return replayButton;
        }
    }
}
