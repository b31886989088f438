/*
 * Serializable holder for one playable material, kept in DuanjuInfoVo.currentMaterial. It holds
 * the material's id, order index, title, cover, play URL and video duration, width, height and
 * size, with Lombok accessors.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * No constructor is declared, so the implicit no-arg constructor leaves every field null until it
 * is set.
 */
@Getter
@Setter
@ToString
public class DuanjuMaterialVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 素材id
     */
    private String materialId;

    /**
     * 素材序号
     */
    private Integer index;


    /**
     * 素材标题
     */
    private String title;

    /**
     * 封面
     */
    private String coverImageUrl;

    /**
     * 播放地址
     */
    private String playUrl;

    /**
     * 视频时长
     */
    private Float videoDuration;

    /**
     * 视频宽
     */
    private Integer videoWidth;

    /**
     * 视频高
     */
    private Integer videoHeight;

    /**
     * 视频大小
     */
    private Integer videoSize;
}
