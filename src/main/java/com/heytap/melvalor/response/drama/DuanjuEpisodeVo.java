/*
 * Serializable data for one episode: identifiers, index, media URLs and dimensions, playback
 * position, lock state and like data.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class DuanjuEpisodeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String episodeId;

    private Integer index;

    private String title;

    private String coverImageUrl;

    private String playUrl;

    /**
     * Starts as false on every new instance, so playUrl use should respect this flag until a
     * caller unlocks it.
     */
    private Boolean unlock = false; // 默认锁住

    private Float videoDuration;

    private Integer videoWidth;

    private Integer videoHeight;

    private Integer videoSize;
    
    /**
     * Long, unlike the other numeric fields, and null until set.
     */
    private Long playPosition;
    
    /**
     * 集数的真实id
     */
    private Integer episodeUuid;

    /**
     * Both like fields are wrappers, so null means not provided rather than zero or false.
     */
    private Integer likeNum;
    
    private Boolean hasLike;

}
