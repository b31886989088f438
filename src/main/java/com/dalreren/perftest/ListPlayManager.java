/*
 * Coordinates stopping, pausing and auto-play checks for list item holders. For each holder it
 * looks up a playback strategy by the holder's type in the shared PlayerStrategyRegister. The
 * constructor registers the channel keys only when the registry has no strategies, so building the
 * manager again does not register them twice. getInstance lazily creates one shared manager, and
 * release hands clean-up of all strategies to the registry.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;

import com.heytap.yoli.axelladapter.playable.constants.StopMode;
import com.heytap.yoli.listplay.holders.IChannelPlayHolder;

import java.util.List;

/**
 * 推荐列表播放管理类。
 */
public class ListPlayManager implements PlayController {


    private static final String TAG = "ListPlay";

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully built manager.
     */
    private static volatile ListPlayManager instance;

    public ListPlayManager() {
        // This local named instance hides the static field and refers to the registry.
        PlayerStrategyRegister instance = PlayerStrategyRegister.INSTANCE;
        if (instance.hasNoStrategies()) {
            registerChannels();
        }
    }

    public static ListPlayManager getInstance() {
        if (instance == null) {
            synchronized (ListPlayManager.class) {
                if (instance == null) {
                    instance = new ListPlayManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void stopPlay(IChannelPlayHolder playHolder, StopMode stopMode) {
        // The strategy is looked up before the active check but is used only when the holder is
        // active.
        PlayStrategy channel = PlayerStrategyRegister.INSTANCE.getPlayer(playHolder.type());
        boolean isPlayingHolder = playHolder.isHolderActive();
        if (isPlayingHolder) {
            playHolder.stopWithMode(channel, stopMode);
        }
    }

    /**
     * 有的场景，列表滑动时，播放与暂停之间需要切换
     */
    @Override
    public void pauseHolderIfNeeded(IChannelPlayHolder playHolder, boolean forcePause) {
        // forcePause skips the active check, yet pausing still happens only if the holder is
        // visible to the user.
        boolean needStopToPause = forcePause || playHolder.isHolderActive();
        if (needStopToPause) {
            if (playHolder.isVisibleToUser()) {
                playHolder.pausePlayback();
            }
        }
    }

    @Override
    public void pauseHolder(IChannelPlayHolder playHolder) {
        boolean isPlayingHolder = playHolder.isHolderActive();
        if (isPlayingHolder) {
            playHolder.pausePlayback();
        }
    }

    /**
     * 判断当前item和正在播放的item是否相等
     *
     * @return true表示正在播放
     */
    @Override
    public boolean isPlaying(IChannelPlayHolder playHolder) {
        // An invalid holder is reported as not playing without asking whether it is active.
        if (!playHolder.isValid()) {
            return false;
        }
        return playHolder.isHolderActive();
    }

    @Override
    public boolean canAutoPlay(IChannelPlayHolder playHolder) {
        if (!playHolder.isValid()) {
            return false;
        }
        // The holder compares itself against the strategy registered for its own type.
        return playHolder.isSameItem(PlayerStrategyRegister.INSTANCE.getPlayer(playHolder.type()));
    }

    @Override
    public void pauseAll(@NonNull List<? extends IChannelPlayHolder> playHolderList) {
        if (playHolderList.isEmpty()) {
            return;
        }
        for (IChannelPlayHolder holder : playHolderList) {
            // Each holder is checked against the strategy for its own type, so a list that mixes
            // types is handled item by item.
            final PlayStrategy strategy = PlayerStrategyRegister.INSTANCE.getPlayer(holder.type());
            //当前播放器正在播该holder，而且该holder正在被用户可见，则暂停播放器
            if (strategy.isPlaying(holder.getCurrentItem()) && holder.isVisibleToUser()) {
                holder.pausePlayback();
            }
        }
    }

    /**
     * Eight short-video and drama keys share CommonPlayerStrategy, while the cover preview key
     * maps to CoverPreviewHolder. The holder and strategy lookups resolve against these keys.
     */
    public void registerChannels() {
        PlayerStrategyRegister registry = PlayerStrategyRegister.INSTANCE;
        registry.register("bus_channel_short_video", CommonPlayerStrategy.class);
        registry.register("bus_short_video", CommonPlayerStrategy.class);
        registry.register("bus_short_video_ads", CommonPlayerStrategy.class);
        registry.register("bus_small_video", CommonPlayerStrategy.class);
        registry.register("bus_small_video_ads", CommonPlayerStrategy.class);
        registry.register("short_drama", CommonPlayerStrategy.class);
        registry.register("short_drama_feed", CommonPlayerStrategy.class);
        registry.register("short_drama_detail", CommonPlayerStrategy.class);
        registry.register("bus_channel_cover_preview", CoverPreviewHolder.class);
    }

    @Override
    public void release() {
        PlayerStrategyRegister registry = PlayerStrategyRegister.INSTANCE;
        registry.releaseAll();
    }

    public void updateChannelProgress(String channelName, String playId, long position) {
        // The position is cached under playId for the named channel, and the second argument is
        // passed as null.
        getChannel(channelName).setCachePosition(playId, null, position);
    }

    @NonNull
    public PlayStrategy getChannel(String channelName) {
        // Channel names use the same keys as holder types, so this resolves through the same
        // registry lookup.
        return PlayerStrategyRegister.INSTANCE.getPlayer(channelName);
    }
}
