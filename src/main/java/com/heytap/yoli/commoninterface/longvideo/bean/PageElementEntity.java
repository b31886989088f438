/*
 * Describes one module on a long-video page, with layout, operation-slot and paging fields that
 * callers fill in directly. Nearly all behavior keys off the dataType string. Predicate methods
 * classify the module (VIP, waterfall flow, ad, needs a request). Three switch methods map
 * dataType to names used in statistics and ad reporting, and each returns "-1" for a value without
 * a case. CREATOR hands a parcel to the Parcel constructor, which passes it straight to BaseEntity
 * and reads none of this class's own fields.
 */
package com.heytap.yoli.commoninterface.longvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.common.ad.bean.AdLongListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PageElementEntity extends BaseEntity {

    /**
     * A value meant for entityIdentity; nothing in this class compares against it.
     */
    public static final String FILM_DETAIL_ENTITY_IDENTITY = "film_detail";
    public static final Parcelable.Creator<PageElementEntity> CREATOR = new Parcelable.Creator<PageElementEntity>() {
        @Override
        public PageElementEntity createFromParcel(Parcel source) {
            return new PageElementEntity(source);
        }

        @Override
        public PageElementEntity[] newArray(int size) {
            return new PageElementEntity[size];
        }
    };

    public String entityIdentity;
    public UnifiedExtendBean extendBean;
    public String memberType;
    public String memberChannelId;
    public String title;
    public String code;
    public String deepLink;

    public List<SlideRankEntity> slideRankList;
    public ArrayList<AdLongListBean> recommendMixAds;
    public String contentTemplateCode;
    public List<SignContentEntity> contents;
    public int isShowOperationPosition;//运营位是否显示
    public int operationPositionType;
    public String operationPositionDpLink;
    public String operationPositionName;
    public String operationPositionLinkValue;
    public int operationPositionLinkType;
    public int position;
    public int imageSwitch;
    /**
     * Starts at 1 rather than the int default 0.
     */
    public int showRightTags = 1;
    public String pageCode;
    public String pageId;
    /**
     * Starts at -1, so a value of 0 here means some code assigned it.
     */
    public int refreshCount = -1;
    //分页页数
    public int nextPageIndex;
    //节目类型
    public String programTypes;
    public String hitStrategyId;
    public int aiSource;

    public int showTitle;
    public String layoutImgUrl;
    public String layoutSubTitle;
    public int modulePosition;
    public int layoutImageLinkType;
    public int immerseSwitch;
    public String layoutImageLinkValue;
    public String dataType;
    public String layoutTitle;
    public int viewType;

    private String transparent;
    private int columns = 1;

    public PageElementEntity() {

    }

    /**
     * Only BaseEntity reads from the parcel. This class's fields keep their initial values after
     * unparceling, for example showRightTags 1 and refreshCount -1.
     */
    public PageElementEntity(Parcel source) {
        super(source);
    }

    /**
     * True for the three VIP dataType values; checkIsVipStatus, checkIsVipNotice and
     * checkIsVipList each test just one of them. Because equals is called on the literal, a null
     * dataType gives false.
     */
    public boolean checkIsVipModule() {
        return "vip_status".equals(dataType)
                || "vip_list".equals(dataType)
                || "vip_notice".equals(dataType);
    }

    public boolean checkIsShortCard() {
        return "short_video_card".equals(dataType);
    }

    public boolean checkIsChasingList() {
        return "chasing".equals(dataType);
    }

    public boolean checkIsSpecialCardList() {
        return "page_subject".equals(dataType);
    }

    public boolean checkIsVipStatus() {
        return "vip_status".equals(dataType);
    }

    public boolean checkIsVipNotice() {
        return "vip_notice".equals(dataType);
    }

    public boolean checkIsVipList() {
        return "vip_list".equals(dataType);
    }

    /**
     * Tests the dataType argument, not the field of the same name, which the parameter hides.
     * Objects.equals makes a null argument give false. The accepted values are loopBanner, 2*N and
     * the three waterfall flow types.
     */
    public boolean isIncludeAdModule(String dataType) {
        return Objects.equals(dataType, "loopBanner") ||
                Objects.equals(dataType, "2*N") ||
                Objects.equals(dataType, "two_column_waterfall_flow") ||
                Objects.equals(dataType, "one_column_waterfall_flow") ||
                Objects.equals(dataType, "preview_window_waterfall_shortvideo");
    }

    /**
     * Shares short_video_card with checkIsShortCard, so a short-card module is also reported as
     * needing a request.
     */
    public boolean checkIsNeedRequest() {
        return "2*N".equals(dataType) || "3*N".equals(dataType) || "short_video_card".equals(dataType);
    }

    /**
     * Accepts the same three waterfall values as isIncludeAdModule, but reads them from the field.
     */
    public boolean isFallsFlowStart() {
        return "one_column_waterfall_flow".equals(dataType) ||
                "preview_window_waterfall_shortvideo".equals(dataType) ||
                "two_column_waterfall_flow".equals(dataType);
    }

    public boolean isAdModule() {
        return Objects.equals(dataType, "recommendAd");
    }

    /**
     * Maps dataType to a module-type name for statistics. Several values share one name; for
     * example, both rollCardAd and cardAd give ad_card_list. Returns "-1" when no case matches.
     * dataType must be non-null, because a switch on a null String throws NullPointerException.
     */
    public String getModuleType4Statistics() {
        switch (dataType) {
            case "slide_drawer_card":
            case "slide_drawer_user_define":
                return "horizontal_series_list";
            case "two_column_waterfall_flow":
                return "masonry_layout_waterfall";
            case "slide_tab_list":
                return "horizontal_tag_list";
            case "episode":
                return "positive-shortvideo";
            case "page_subject":
                return "topic_banner";
            case "rollCardAd":
            case "cardAd":
                return "ad_card_list";
            case "slide_rank_list":
                return "rank_list";
            case "listAd":
            case "littleListAd":
                return "ad_list";
            case "trailer":
                return "related-shortvideo";
            case "window":
                return "preview_window";
            case "preview_window_waterfall_shortvideo":
                return "preview_window_waterfall_shortvideo";
            case "lantern":
                return "icon-list";
            case "loopBanner":
                return "rotation-pic";
            case "2*N":
                return "wide-list";
            case "3*N":
            case "short_video_card":
                return "high-list";
            case "live":
                return "live";
            case "lvAdTaskV2":
                return "ad_vip_list";
            case "media":
                return "detail_top";
            case "subscribe":
                return "appointment_area";
            case "chasing":
                return "you_watching";
            case "one_column_waterfall_flow":
                return "preview_window_waterfall";
            case "vip_notice":
                return "vip_notice";
            case "page_albumDetail":
                return "single-banner";
            case "vip_status":
                return "vip_status";
            case "playOperation":
                return "activity_banner";
            case "recommendAd":
                return "ad_detail_list";
            case "vip_list":
                return "vip_list";
        }
        return "-1";
    }

    /**
     * Uses the same pattern for ad-location names. For example, "2*N" gives long2N, while a value
     * without a case, such as "3*N", gives "-1". A null dataType throws NullPointerException here
     * too.
     */
    public String getAdLocation4Statistics() {
        switch (dataType) {
            case "two_column_waterfall_flow":
                return "doubleFlow";
            case "listAd":
                return "horizontalFeed";
            case "preview_window_waterfall_shortvideo":
                return "shortvideo_singleFlow";
            case "loopBanner":
                return "longvideo_banner";
            case "2*N":
                return "long2N";
            case "one_column_waterfall_flow":
                return "singleFlow";
            case "recommendAd":
                return "detailPage";
            case "littleListAd":
                return "longvideo_horizontalFeed";
        }
        return "-1";
    }

    /**
     * Only loopBanner yields banner, and the two waterfall flows, littleListAd and 2*N yield
     * bigPicture. So recommendAd, which isAdModule treats as an ad, still gets "-1".
     */
    public String getAdType() {
        switch (dataType) {
            case "loopBanner":
                return "banner";
            case "one_column_waterfall_flow":
            case "two_column_waterfall_flow":
            case "littleListAd":
            case "2*N":
                return "bigPicture";
        }
        return "-1";
    }

    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    /**
     * The flattened form holds no file descriptors, so the flags value is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
