/*
 * Serializable drawer item used as a tagged union: each typed constructor stores one payload and
 * adds its type code to the type set, which tells clients which field is filled. The no-arg
 * constructor leaves type empty.
 */
package com.heytap.melvalor.response.list;

import com.heytap.video.client.entity.ad.MixAdResponse;
import com.heytap.video.client.entity.ad.SdkAdInfo;
import com.heytap.video.client.enums.VideoItemTypeEnum;
import com.heytap.melvalor.response.audiobook.AudiobookHistoryVo;
import com.heytap.melvalor.response.drama.DuanjuCategoryItemVo;
import com.heytap.melvalor.response.drama.DuanjuInfoVo;
import com.heytap.melvalor.response.drama.DuanjuSlideRankVo;
import com.heytap.melvalor.response.history.DramaHistoryVo;
import lombok.Data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@Data
public class MelvalorDrawerItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Created at construction so the constructors can add codes to it; as a set, repeated codes
     * collapse into one entry.
     */
    private Set<String> type = new HashSet<>();

    private MixAdResponse.Ad mixAd;

    private SdkAdInfo sdkAd;

    private DramaHistoryVo dramaHistoryVo;

    private DuanjuInfoVo duanjuVo;

    private DuanjuSlideRankVo duanjuSlideRankVo;

    private DuanjuCategoryItemVo categoryItemVo;

    private AudiobookHistoryVo audiobookHistoryVo;

    public MelvalorDrawerItem() {
    }

    public MelvalorDrawerItem(MixAdResponse.Ad mixAd) {
        // Suffixing the ad's style code gives each mix-ad style its own type; a null mixAd throws
        // NullPointerException here.
        this.type.add(VideoItemTypeEnum.MIX_AD.getCode() + "_" + mixAd.getStyleCode());
        this.mixAd = mixAd;
    }

    public MelvalorDrawerItem(SdkAdInfo sdkAd) {
        this.type.add(VideoItemTypeEnum.SDK_AD.getCode());
        this.sdkAd = sdkAd;
    }

    public MelvalorDrawerItem(DuanjuSlideRankVo duanjuSlideRankVo) {
        this.type.add(VideoItemTypeEnum.DUANJU_SLIDE_RANK.getCode());
        this.duanjuSlideRankVo = duanjuSlideRankVo;
    }

    public MelvalorDrawerItem(DuanjuInfoVo duanjuInfoVo) {
        this.type.add(VideoItemTypeEnum.DUANJU_VO.getCode());
        this.duanjuVo = duanjuInfoVo;
    }


}
