/*
 * Mutable, serializable data holder for one short drama in responses. It carries identifiers,
 * title and cover, episode counts and episode lists, rank id and position, ad preload settings,
 * tags and nested extension blocks. Lombok generates the getters, setters, toString and no-arg
 * constructor, and the class has no logic of its own. A few fields start with defaults
 * (preloadAdCount 0, adPositions and jumpUrl empty, duanjuType 1, videoMaterialType 0), so a new
 * instance holds these values instead of null. All other fields stay null until they are set.
 * Instances are nested in DuanjuSlideRankVo and HotDramaRankResponseVo.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 短剧详情
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class DuanjuInfoVo implements Serializable {
    /**
     * Fixed at 1L, so Java serialization still accepts earlier serialized forms after fields
     * change. Changing it makes old serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 唯一ID
     */
    private Integer id;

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
     * 剧目简介
     */
    private String desc;

    /**
     * 总集数
     */
    private Integer total;

    /**
     * 更新状态
     */
    private String updateStatus;

    /**
     * 播放来源
     */
    private String source;

    /**
     * 分类标签
     */
    private List<String> categories;

    /**
     * 当前剧集内容
     */
    private DuanjuEpisodeVo currentEpisode;

    /**
     * 所有剧集内容
     */
    private List<DuanjuEpisodeVo> episodeList;

    /**
     * 短剧状态
     */
    private String status;

    /**
     * 激励信息
     */
    private List<String> rewardedType;

    /**
     * 预加载的广告数量
     */
    private Integer preloadAdCount = 0;

    /**
     * 广告位
     */
    private String adPositions = "";

    /**
     * 短剧类型
     */
    private Integer duanjuType = 1;

    /**
     * 跳转链接
     */
    private String jumpUrl = "";

    /**
     * tag，短剧标签
     */
    private String tag;

    /**
     * 埋点分类名称
     */
    private String buriedCategoryName;

    /**
     * 榜单id
     */
    private Integer contentRankID;

    /**
     * 榜单位置
     */
    private Integer contentRankPos;

    /**
     * 短剧标签
     */
    private String tags;


    /**
     * 带跳转链接的标签
     */
    private List<JumpTag> jumpTags;

    /**
     * 追剧状态
     */
    private Integer bingeWatchStatus;

    /**
     * 播放资源类型
     */
    private Integer videoMaterialType = 0;

    /**
     * 素材信息结构体
     */
    private DuanjuMaterialVo currentMaterial;

    /**
     * Has no default, so it is null unless a caller sets it.
     */
    private String qualification;

    /**
     * Because the class is Serializable, Java serialization of this object fails if this field is
     * non-null and its type does not also implement Serializable.
     */
    private DpSelection dpSelection;

    /**
     * 推荐短剧信息
     */
    private RecommendDuanjuInfoVo recommendDuanjuInfo;

    /**
     * 剧目uuid
     */
    private Integer dramaUuid;

    /**
     * 透传的算法数据
     */
    private String transparentAlgorithm;

    /**
     * 播放量文案
     */
    private String playViewText;

    /**
     * 追剧数
     */
    private Long bingeWatchNumber;

    /**
     * 卡片扩展信息
     */
    private DramaInfoCardExt cardExt;

    /**
     * 流内扩展信息
     */
    private DramaInfoInFlowExt inFlowExt;

    /**
     * 流外扩展信息
     */
    private DramaInfoOutFlowExt outFlowExt;
}
