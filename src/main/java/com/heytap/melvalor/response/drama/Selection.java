/*
 * Serializable response bean for one short drama in a selection; Lombok generates its getters,
 * setters and toString from the fields below.
 */
package com.heytap.melvalor.response.drama;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
@ToString
public class Selection implements Serializable {
    /**
     * A fixed serial version keeps the serialized form stable while the field set stays unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 短剧ID
     */
    private String duanjuId;

    /**
     * 短剧名
     */
    private String title;
    /**
     * 图片
     */
    private String coverImageUrl;

    /**
     * 集数
     */
    private Integer total;

    /**
     * 短剧连载状态
     */
    private String updateStatus;

    /**
     * 更新时间
     */
    private Long updateAt;

    /**
     * 供应商
     */
    private String source;

    /**
     * 分类
     */
    private List<String> categories;


    /**
     * 短剧类型，默认为1
     */
    private Integer duanjuType = 1;

    /**
     * 页面跳转url
     */
    private String jumpUrl = "";

    /**
     * These five fields have no initializer and stay null until a setter fills them, unlike
     * duanjuType and jumpUrl above.
     */
    private String tag;
    private Integer contentRankID;
    private Integer contentRankPos;
    private Integer dramaUuid;
    private String transparentAlgorithm;
}
