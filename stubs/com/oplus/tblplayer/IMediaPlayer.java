// Stand-in for the vendor's video player SDK (com.oplus.tblplayer), which no registry serves. The
// player decodes nothing: it keeps the state the app drives (prepare, play, pause, seek, speed,
// looping), moves the position with the clock, completes at the media's duration and reports
// errors, all through the listeners the app sets, on the main thread.
package com.oplus.tblplayer;

import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.oplus.tblplayer.misc.MediaUrl;
import com.oplus.tblplayer.monitor.Report;

public interface IMediaPlayer {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_VIDEO_RENDERING_START = 20003;

    int ERROR_TYPE_SOURCE = 0;
    int ERROR_TYPE_UNEXPECTED = 2;
    int MEDIA_ERROR_IO = -1004;
    int MEDIA_ERROR_ILLEGAL_STATE = -38;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer player, int bufferingProgress);

        void onBufferedUpdate(IMediaPlayer player, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer player, int width, int height, int unappliedRotationDegrees,
                                float pixelWidthHeightRatio);

        void onDownstreamSizeChanged(IMediaPlayer player, int bps, int width, int height, float videoLevelIdx);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer player, int type, int what, String message);
    }

    interface OnPlaybackResultListener {
        boolean onPlaybackResult(IMediaPlayer player, Report report);
    }

    interface OnPlayerEventListener {
        void onPlayerStateChanged(IMediaPlayer player, int playbackState);

        void onIsPlayingChanged(IMediaPlayer player, boolean isPlaying);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer player, int what, Object[] extras);
    }

    void setOnPreparedListener(OnPreparedListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnPlaybackResultListener(OnPlaybackResultListener l);

    void setOnPlayerEventListener(OnPlayerEventListener l);

    void setOnInfoListener(OnInfoListener l);

    void setDataSource(MediaUrl mediaUrl);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    long getContentBufferedPosition();

    boolean isPause();

    boolean isPlaying();

    void setPlaybackRate(float speed);

    float getSpeed();

    void setVolume(float volume);

    float getVolume();

    void setLooping(boolean looping);

    boolean isLooping();

    void enableDropFramePolicy(boolean enable);

    void setSurface(Surface surface);

    void setVideoSurfaceView(SurfaceView view);

    void setVideoTextureView(TextureView view);

    void clearVideoSurface();

    void clearVideoSurfaceView(SurfaceView view);

    void clearVideoTextureView(TextureView view);
}
