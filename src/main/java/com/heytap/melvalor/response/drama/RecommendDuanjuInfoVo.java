/*
 * Serializable summary of a recommended drama, held in DuanjuInfoVo.recommendDuanjuInfo. It
 * repeats a subset of that class's fields (source, id, title, cover, total, update status, uuid,
 * passthrough algorithm data and tag) and carries no episodes or ad settings.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Only getters, setters and toString are generated, so with no equals or hashCode two instances
 * compare by identity.
 */
@Getter
@Setter
@ToString
public class RecommendDuanjuInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 播放来源
     */
    private String source;

    /**
     * 剧目id
     */
    private String duanjuId;


    /**
     * 剧目名称
     */
    private String title;


    /**
     * 封面
     */
    private String coverImageUrl;

    /**
     * 总集数
     */
    private Integer total;

    /**
     * 更新状态
     */
    private String updateStatus;

    /**
     * 剧目uuid
     */
    private Integer dramaUuid;

    /**
     * 透传的算法数据
     */
    private String transparentAlgorithm;

    /**
     * 短剧标签
     */
    private String tag;
}
