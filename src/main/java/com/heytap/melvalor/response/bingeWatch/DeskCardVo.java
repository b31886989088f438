/*
 * Lombok data holder for a titled card whose elements are held in a plain Collection of drama
 * items.
 */
package com.heytap.melvalor.response.bingeWatch;

import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
public class DeskCardVo {
    private String title;

    private Collection<DeskCardItem> elements;

    /**
     * Items are equal when their drama id and source match.
     */
    @Data
    @EqualsAndHashCode(onlyExplicitlyIncluded = true)
    public static final class DeskCardItem {
        /**
         * Because only this id and source feed equals and hashCode, a HashSet would keep one of
         * two items sharing that pair even when titles, tags or positions differ.
         */
        @EqualsAndHashCode.Include
        private String duanjuId;

        private String title;

        /**
         * 运营大图
         */
        private String coverImageUrl;

        /**
         * 榜单榜名
         */
        @EqualsAndHashCode.Include
        private String source;

        /**
         * 分类标签
         */
        private String tag;

        /**
         * Starts at 1 on each new item; setting it never changes equality.
         */
        private Integer duanjuType = 1;

        /**
         * 榜单ID
         */
        private Integer contentRankID;
        /**
         * 排序
         */
        private Integer contentRankPos;

        private String jumpUrl;
    }
}
