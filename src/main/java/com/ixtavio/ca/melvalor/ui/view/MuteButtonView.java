package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.view.PlayerView;

/**
 * The sound switch over an ad's video: a tap mutes or unmutes the bound player, and the icon
 * shows which. It first shows as text; the first switch to the icon is reported.
 */
public class MuteButtonView extends ImageView {

    public interface TextToImageListener {
        void onTextToImage();
    }

    @Nullable
    private PlayerView player;
    @Nullable
    private TextToImageListener textToImageListener;
    private boolean showingImage;

    public MuteButtonView(Context context) {
        this(context, null);
    }

    public MuteButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (player != null) {
                boolean mute = !player.isMuted();
                if (player.mute(mute)) {
                    if (mute) {
                        showMuted();
                    } else {
                        showUnmuted();
                    }
                }
            }
        });
    }

    public void bindPlayer(@Nullable PlayerView player) {
        this.player = player;
        if (player instanceof ToggleCallbacks) {
            ((ToggleCallbacks) player).setVolumeListener(on -> {
                if (on) {
                    showMuted();
                } else {
                    showUnmuted();
                }
            });
        }
    }

    public void setOnTextToImageListener(@Nullable TextToImageListener listener) {
        textToImageListener = listener;
    }

    public void showMuted() {
        setImageResource(android.R.drawable.ic_lock_silent_mode);
        onImageShown();
    }

    public void showUnmuted() {
        setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        onImageShown();
    }

    private void onImageShown() {
        if (!showingImage) {
            showingImage = true;
            if (textToImageListener != null) {
                textToImageListener.onTextToImage();
            }
        }
    }
}
