package com.heytap.common.ad.scene.patch.repo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.Playable;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.heytap.common.ad.bean.AdType;
import com.heytap.common.ad.bean.TrackInfo;
import com.heytap.common.ad.scene.patch.bean.PatchAdBean;
import com.heytap.video.ad.common.entity.result.MatInfo;
import com.heytap.yoli.component.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A patch ad served by the app's own ad server. Its video material is what the ad player plays,
 * so it is the player's {@link Playable}.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PatchAdInfo extends PatchAdBean implements Playable {
    private static final long serialVersionUID = 1L;

    private String id = "";
    // 广告来源的请求id
    private String fromId = "";
    private String posId = "";
    // 透传给统计的参数
    private String transparent = "";
    private String adSource = "";
    // AdType 的类型码
    private int typeCode;
    // SpecCode 的物料规格
    private int specCode;
    private String pkg = "";
    private String brandName = "";
    private String videoUrl = "";
    // 视频时长, 单位秒
    private int videoDuration;
    private List<MatInfo> picUrls = new ArrayList<>();
    private List<TrackInfo> tracking = new ArrayList<>();
    private AppInfoBean appInfo;

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    public String getFromId() {
        return fromId;
    }

    public String getPosId() {
        return posId;
    }

    public String getTransparent() {
        return transparent;
    }

    @NonNull
    public String getAdSource() {
        return adSource;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getSpecCode() {
        return specCode;
    }

    public String getPkg() {
        return pkg;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    @NonNull
    public List<MatInfo> getPicUrls() {
        return picUrls;
    }

    @NonNull
    public List<TrackInfo> getTracking() {
        return tracking;
    }

    @Nullable
    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    // 下载类广告
    public boolean isAppType() {
        return AdType.APP.getType() == typeCode;
    }

    // 小程序广告
    public boolean isAppletType() {
        return AdType.WX_APPLET.getType() == typeCode;
    }

    @Override
    public String getPlayUrl() {
        return videoUrl;
    }

    @Override
    public String getType() {
        return "patchAd";
    }
}
