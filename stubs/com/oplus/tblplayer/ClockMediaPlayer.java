// Stand-in for the vendor's video player SDK (com.oplus.tblplayer), which no registry serves. The
// player decodes nothing: it keeps the state the app drives (prepare, play, pause, seek, speed,
// looping), moves the position with the clock, completes at the media's duration and reports
// errors, all through the listeners the app sets, on the main thread.
package com.oplus.tblplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.oplus.tblplayer.config.PlayerConfiguration;
import com.oplus.tblplayer.misc.MediaUrl;
import com.oplus.tblplayer.monitor.Report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The player behind IMediaPlayer. prepareAsync reads the media's duration and size from its
 * metadata (MediaMetadataRetriever, off the main thread); media it cannot open fails with
 * MEDIA_ERROR_IO, media without a duration plays on without an end. While playing, the position is
 * the last anchored position plus the clock time since, times the speed; at the duration it
 * completes (or starts over when looping).
 */
final class ClockMediaPlayer implements IMediaPlayer {
    private static final ExecutorService PREPARER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ClockMediaPlayer-prepare");
        t.setDaemon(true);
        return t;
    });

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, RELEASED }

    private final Context context;
    private final PlayerConfiguration configuration;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::onReachedEnd;

    private State state = State.IDLE;
    private MediaUrl source;
    private int generation;
    private long durationMs = -1;
    private long anchorPosition;
    private long anchorTime;
    private float speed = 1f;
    private float volume = 1f;
    private boolean looping;
    private boolean renderedFirstFrame;
    private boolean dropFramePolicy;
    private Surface surface;
    private SurfaceView surfaceView;
    private TextureView textureView;

    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBuffering;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onVideoSize;
    private OnErrorListener onError;
    private OnPlaybackResultListener onPlaybackResult;
    private OnPlayerEventListener onPlayerEvent;
    private OnInfoListener onInfo;

    ClockMediaPlayer(Context context, PlayerConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSize = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    @Override
    public void setOnPlaybackResultListener(OnPlaybackResultListener l) {
        onPlaybackResult = l;
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener l) {
        onPlayerEvent = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    @Override
    public void setDataSource(MediaUrl mediaUrl) {
        if (state == State.RELEASED) {
            return;
        }
        source = mediaUrl;
        state = State.INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            fail(ERROR_TYPE_UNEXPECTED, MEDIA_ERROR_ILLEGAL_STATE, "prepareAsync in state " + state);
            return;
        }
        if (source == null || source.uri == null) {
            fail(ERROR_TYPE_SOURCE, MEDIA_ERROR_IO, "no data source");
            return;
        }
        state = State.PREPARING;
        final int gen = ++generation;
        final MediaUrl media = source;
        event(STATE_BUFFERING);
        PREPARER.execute(() -> {
            long duration = -1;
            int width = 0;
            int height = 0;
            String error = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                Uri uri = media.uri;
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    retriever.setDataSource(uri.toString(), media.headers);
                } else {
                    retriever.setDataSource(context, uri);
                }
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), -1);
                width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
                height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            } catch (RuntimeException e) {
                error = "cannot open " + media.uri + ": " + e.getMessage();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing held
                }
            }
            final long d = duration;
            final int w = width;
            final int h = height;
            final String err = error;
            main.post(() -> onMetadata(gen, d, w, h, err));
        });
    }

    private static long parse(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void onMetadata(int gen, long duration, int width, int height, String error) {
        if (gen != generation || state != State.PREPARING) {
            return;
        }
        if (error != null) {
            fail(ERROR_TYPE_SOURCE, MEDIA_ERROR_IO, error);
            return;
        }
        durationMs = duration > 0 ? duration : -1;
        if (durationMs > 0 && anchorPosition > durationMs) {
            anchorPosition = durationMs;
        }
        state = State.PREPARED;
        if (width > 0 && height > 0 && onVideoSize != null) {
            onVideoSize.onVideoSizeChanged(this, width, height, 0, 1f);
        }
        if (onBuffering != null) {
            onBuffering.onBufferedUpdate(this, 100);
        }
        event(STATE_READY);
        if (onPrepared != null) {
            onPrepared.onPrepared(this);
        }
    }

    @Override
    public void start() {
        switch (state) {
            case PREPARED:
            case PAUSED:
                break;
            case COMPLETED:
                anchorPosition = 0;
                break;
            case STARTED:
                return;
            default:
                fail(ERROR_TYPE_UNEXPECTED, MEDIA_ERROR_ILLEGAL_STATE, "start in state " + state);
                return;
        }
        state = State.STARTED;
        anchorTime = SystemClock.elapsedRealtime();
        scheduleCompletion();
        if (onPlayerEvent != null) {
            onPlayerEvent.onIsPlayingChanged(this, true);
        }
        event(STATE_READY);
        if (!renderedFirstFrame) {
            renderedFirstFrame = true;
            if (onInfo != null) {
                onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, new Object[0]);
            }
        }
    }

    @Override
    public void pause() {
        if (state != State.STARTED) {
            return;
        }
        anchorPosition = getCurrentPosition();
        state = State.PAUSED;
        main.removeCallbacks(completion);
        if (onPlayerEvent != null) {
            onPlayerEvent.onIsPlayingChanged(this, false);
        }
        event(STATE_READY);
    }

    @Override
    public void stop() {
        if (state == State.IDLE || state == State.RELEASED || state == State.STOPPED) {
            return;
        }
        long played = getCurrentPosition();
        boolean wasPlaying = state == State.STARTED;
        anchorPosition = played;
        main.removeCallbacks(completion);
        generation++;
        state = State.STOPPED;
        if (wasPlaying && onPlayerEvent != null) {
            onPlayerEvent.onIsPlayingChanged(this, false);
        }
        event(STATE_IDLE);
        report(played, 0, null);
    }

    @Override
    public void reset() {
        main.removeCallbacks(completion);
        generation++;
        if (state != State.RELEASED) {
            state = State.IDLE;
        }
        source = null;
        durationMs = -1;
        anchorPosition = 0;
        renderedFirstFrame = false;
    }

    @Override
    public void release() {
        reset();
        state = State.RELEASED;
        surface = null;
        surfaceView = null;
        textureView = null;
    }

    @Override
    public void seekTo(long positionMs) {
        if (state == State.RELEASED || state == State.ERROR) {
            return;
        }
        long target = Math.max(0, positionMs);
        if (durationMs > 0) {
            target = Math.min(target, durationMs);
        }
        anchorPosition = target;
        anchorTime = SystemClock.elapsedRealtime();
        if (state == State.COMPLETED && (durationMs <= 0 || target < durationMs)) {
            state = State.PAUSED;
        }
        if (state == State.STARTED) {
            scheduleCompletion();
        }
        if (state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.COMPLETED) {
            main.post(() -> {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete(this);
                }
            });
        }
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = anchorPosition;
        if (state == State.STARTED) {
            position += (long) ((SystemClock.elapsedRealtime() - anchorTime) * speed);
        }
        if (durationMs > 0 && position > durationMs) {
            position = durationMs;
        }
        return position;
    }

    /** Nothing is downloaded: prepared media counts as buffered to its end. */
    @Override
    public long getContentBufferedPosition() {
        if (state == State.IDLE || state == State.INITIALIZED || state == State.PREPARING || state == State.RELEASED) {
            return 0;
        }
        return durationMs > 0 ? durationMs : getCurrentPosition();
    }

    @Override
    public boolean isPause() {
        return state == State.PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public void setPlaybackRate(float newSpeed) {
        if (newSpeed <= 0) {
            return;
        }
        if (state == State.STARTED) {
            anchorPosition = getCurrentPosition();
            anchorTime = SystemClock.elapsedRealtime();
        }
        speed = newSpeed;
        if (state == State.STARTED) {
            scheduleCompletion();
        }
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setVolume(float v) {
        volume = Math.max(0f, Math.min(1f, v));
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setLooping(boolean loop) {
        looping = loop;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void enableDropFramePolicy(boolean enable) {
        dropFramePolicy = enable;
    }

    @Override
    public void setSurface(Surface s) {
        surface = s;
    }

    @Override
    public void setVideoSurfaceView(SurfaceView view) {
        surfaceView = view;
    }

    @Override
    public void setVideoTextureView(TextureView view) {
        textureView = view;
    }

    @Override
    public void clearVideoSurface() {
        surface = null;
        surfaceView = null;
        textureView = null;
    }

    @Override
    public void clearVideoSurfaceView(SurfaceView view) {
        if (surfaceView == view) {
            surfaceView = null;
        }
    }

    @Override
    public void clearVideoTextureView(TextureView view) {
        if (textureView == view) {
            textureView = null;
        }
    }

    private void scheduleCompletion() {
        main.removeCallbacks(completion);
        if (durationMs > 0) {
            long remaining = (long) Math.ceil((durationMs - getCurrentPosition()) / speed);
            main.postDelayed(completion, Math.max(0, remaining));
        }
    }

    private void onReachedEnd() {
        if (state != State.STARTED) {
            return;
        }
        if (looping) {
            anchorPosition = 0;
            anchorTime = SystemClock.elapsedRealtime();
            scheduleCompletion();
            return;
        }
        anchorPosition = durationMs;
        state = State.COMPLETED;
        if (onPlayerEvent != null) {
            onPlayerEvent.onIsPlayingChanged(this, false);
        }
        event(STATE_ENDED);
        if (onCompletion != null) {
            onCompletion.onCompletion(this);
        }
        report(durationMs, 0, null);
    }

    private void event(int playbackState) {
        if (onPlayerEvent != null) {
            onPlayerEvent.onPlayerStateChanged(this, playbackState);
        }
    }

    private void fail(int type, int what, String message) {
        main.removeCallbacks(completion);
        long played = getCurrentPosition();
        state = State.ERROR;
        if (onError != null) {
            onError.onError(this, type, what, message);
        }
        report(played, what, message);
    }

    private void report(long playedMs, int errorCode, String message) {
        if (onPlaybackResult != null) {
            onPlaybackResult.onPlaybackResult(this, new Report(source == null ? null : String.valueOf(source.uri),
                    durationMs, playedMs, errorCode, message));
        }
    }
}
