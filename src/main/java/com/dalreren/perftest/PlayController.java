package com.dalreren.perftest;

import androidx.annotation.NonNull;

import com.heytap.yoli.axelladapter.playable.constants.StopMode;
import com.heytap.yoli.listplay.holders.IChannelPlayHolder;

import java.util.List;

/**
 * Plays, pauses and stops a list's playable holders through the play strategy of each holder's
 * business type.
 */
public interface PlayController {
    void stopPlay(IChannelPlayHolder playHolder, StopMode stopMode);

    void pauseHolderIfNeeded(IChannelPlayHolder playHolder, boolean forcePause);

    void pauseHolder(IChannelPlayHolder playHolder);

    boolean isPlaying(IChannelPlayHolder playHolder);

    boolean canAutoPlay(IChannelPlayHolder playHolder);

    void pauseAll(@NonNull List<? extends IChannelPlayHolder> playHolderList);

    void release();
}
