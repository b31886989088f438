/*
 * Serializable description of one hot-drama rank: its id, name and type, with @Data accessors.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;

import lombok.Data;

@Data
public class HotDramaRankVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer rankId;

    private String rankName;

    private String rankType;
}
