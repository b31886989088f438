/*
 * Describes one audiobook's metadata and nests lists of AudiobookCategory and AudiobookAttribute
 * entries; AudiobookHistoryVo pairs it with a play time.
 */
package com.heytap.melvalor.response.audiobook;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok's equals and hashCode cover every field, including both lists and index, so two otherwise
 * identical entries with different index values are not equal.
 */
@Data
public class AudiobookVo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 来源
     */
    private String source;
    /**
     * bookId
     */
    private String bookId;
    /**
     * 封面
     */
    private String coverImageUrl;
    /**
     * 热度
     */
    private Integer popularity;
    /**
     * 完结状态
     */
    private Integer isFinished;
    /**
     * 标题
     */
    private String title;
    /**
     * 介绍
     */
    private String description;
    /**
     * 总章节数量
     */
    private Integer chapterTotalNum;

    /**
     * 类目
     */
    private List<AudiobookCategory> categories;

    /**
     * 标签
     */
    private List<AudiobookAttribute> attributes;

    /**
     * 下标
     */
    private Integer index;
}
