package com.ixtavio.feed.api.ad;

import androidx.annotation.Nullable;

import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.AppInfo;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.Material;

import java.util.List;
import java.util.Map;

/**
 * One ad as the app sees it: a uid unique within its ad native, its display mode and the texts and
 * action its views and stat reports read.
 */
public interface UniqueAd {

    String getAdUid();

    /** The ad server's id of the ad. */
    String getId();

    /**
     * The ads shown together with this one as one group (itself included), or null when it is
     * shown alone.
     */
    @Nullable
    List<UniqueAd> getGroupAds();

    /**
     * Template of the ad (1 small image, 2 large image, 3 group image, 4 video, ...).
     */
    int getImageMode();

    String getTitle();

    String getSubTitle();

    /**
     * Package of the advertised app, or null when the ad links to no app.
     */
    @Nullable
    String getPackageName();

    Action getAction();

    /** The advertised app, or null when the ad links to no app. */
    @Nullable
    AppInfo getAppInfo();

    ExtraInfo getExtraInfo();

    boolean isRedPacket();

    /**
     * Whether the ad plays a video rather than showing images.
     */
    boolean isVideoMode();

    /**
     * Cover image of a video ad, or null when it has none.
     */
    @Nullable
    Material getVideoCover();

    /**
     * The ad's image or video files in display order.
     */
    List<Material> getMaterials();

    /** The app's stat fields sent with the ad's reports. */
    void setTransparent(Map<String, String> transparent);
}
