/*
 * Serializable card extension data, a display text and a rank type string, with Lombok @Data
 * accessors and equality.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;

import lombok.Data;

@Data
public class DramaInfoCardExt  implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 卡片-展示文本
     */
    private String displayText;

    /**
     * 卡片-热度榜类型
     */
    private String hotDramaRankType;

}
