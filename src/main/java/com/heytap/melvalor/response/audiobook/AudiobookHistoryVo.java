package com.heytap.melvalor.response.audiobook;

import java.io.Serializable;
import lombok.Data;

/**
 * @description 音频播放记录Vo
 */
@Data
public class AudiobookHistoryVo implements Serializable {

    /**
     * 音频详情映射
     */
    private AudiobookVo audiobookVo;

    /**
     * 播放记录时间点
     */
    private long historyTime;

}
