package com.ixtavio.ca.mediaplayer.api;

import android.content.Context;

import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.ca.mediaplayer.api.player.SystemMediaPlayer;

/**
 * One per process: the ad SDK's media player settings (which player type, whether playback runs in a
 * remote process, whether the player caches), set at SDK init.
 */
public final class MediaPlayerManager {
    private static volatile MediaPlayerManager sInstance;

    private final Context mContext;
    private volatile boolean mInitialized;
    private volatile boolean mPlayWithRemote;
    private volatile int mPlayerType;
    private volatile boolean mPlayerCacheEnable;

    private MediaPlayerManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MediaPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MediaPlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new MediaPlayerManager(context);
                }
            }
        }
        return sInstance;
    }

    /** Marks the player ready ahead of the first ad; only the first call counts. */
    public synchronized void initializePlayer() {
        mInitialized = true;
    }

    public void setPlayWithRemote(boolean playWithRemote) {
        mPlayWithRemote = playWithRemote;
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setPlayerCacheEnable(boolean playerCacheEnable) {
        mPlayerCacheEnable = playerCacheEnable;
    }

    /**
     * Builds a player with the given settings in place of the SDK-wide ones. No remote playback
     * process and no media cache run here, and the platform player serves every player type, so
     * every player plays in this process, uncached.
     */
    public AbsMediaPlayer buildMediaPlayer(boolean playWithRemote, int playerType, boolean playerCacheEnable) {
        return new SystemMediaPlayer();
    }
}
