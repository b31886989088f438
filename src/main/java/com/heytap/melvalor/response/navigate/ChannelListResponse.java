/*
 * Serializable response pairing a list of ChannelInfoVo entries with a channel strategy id;
 * channelList stays null until it is set.
 */
package com.heytap.melvalor.response.navigate;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ChannelListResponse implements Serializable {
    /**
     * serial uid
     */
    private static final long serialVersionUID = 1L;

    /**
     * channelList
     */
    private List<ChannelInfoVo> channelList;

    /**
     * channelStrategyId
     */
    private String channelStrategyId;
}
