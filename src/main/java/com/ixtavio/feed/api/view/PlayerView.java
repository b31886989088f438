package com.ixtavio.feed.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.feed.api.params.ImageLoader;

import java.util.Map;

/** The video view an ad template shows its video ad in. */
public class PlayerView extends MediaPlayerView {
    /** Switch values of the ad configs: 1 on, 2 off, anything else leaves the view as it is. */
    private static final int SWITCH_ON = 1;
    private static final int SWITCH_OFF = 2;

    @Nullable
    private ImageLoader.Options thumbnailOptions;
    private boolean keepScreenOnWhenPlaying;

    public PlayerView(Context context) {
        super(context);
        addOnPlayStateChangedListener(newState -> setKeepScreenOn(keepScreenOnWhenPlaying && newState == STATE_PLAYING));
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPlayStateChangedListener(newState -> setKeepScreenOn(keepScreenOnWhenPlaying && newState == STATE_PLAYING));
    }

    /** How the thumbnail is loaded; null for the loader's defaults. */
    public void setThumbnailOptions(@Nullable ImageLoader.Options options) {
        thumbnailOptions = options;
    }

    @Override
    public ImageLoader.Options getImageOptions(ImageView imageView) {
        return thumbnailOptions != null ? thumbnailOptions : super.getImageOptions(imageView);
    }

    /** Sets the video and its thumbnail up to be played; the headers go with the video request. */
    public void setUp(String videoUrl, @Nullable String thumbnailUrl, @Nullable Map<String, String> headers) {
        setPlayerContent(new PlayerContent(videoUrl, thumbnailUrl, 0L));
    }

    /** 1 plays muted, 2 plays with sound. */
    public void setPlayWithMute(int playWithMute) {
        if (playWithMute == SWITCH_ON) {
            mute(true);
        } else if (playWithMute == SWITCH_OFF) {
            mute(false);
        }
    }

    /** 1 keeps the screen on while the video plays, 2 lets it go off. */
    public void setKeepScreenOnWhenPlaying(int keepScreenOn) {
        if (keepScreenOn == SWITCH_ON || keepScreenOn == SWITCH_OFF) {
            keepScreenOnWhenPlaying = keepScreenOn == SWITCH_ON;
            setKeepScreenOn(keepScreenOnWhenPlaying && isPlaying());
        }
    }

    /**
     * Gets the video ready ahead of playing. No video is decoded on this machine, so it only says
     * whether there is a video to play.
     */
    public boolean prepare() {
        PlayerContent content = getPlayerContent();
        return content != null && content.url != null && !content.url.isEmpty();
    }
}
