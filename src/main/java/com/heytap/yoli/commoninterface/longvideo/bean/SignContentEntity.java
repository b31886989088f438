/*
 * Holds one content card of a long-video feed as public fields that callers fill and read
 * directly, plus small helpers that turn those fields into display text and type checks. Building
 * from a Parcel is handed to BaseEntity, and CREATOR rebuilds instances through that same
 * constructor. The helpers read only this object's fields, except getHistoryRecommend, which
 * reaches app resources through ContextListenerHub.
 */
package com.heytap.yoli.commoninterface.longvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.heytap.common.ad.bean.AdLongListBean;
import com.heytap.common.utils.StringExtendsKt;
import com.heytap.longvideo.database.history.entity.ContentType;
import com.heytap.longvideo.protocols.player.bean.VideosBean;
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity;
import com.heytap.yoli.commoninterface.longvideo.report.FilmChannelReportContext;
import com.dalreren.perftest.ContextListenerHub;
import com.dalreren.perftest.Logger3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignContentEntity extends BaseEntity {
    public String title;
    public String contentTypeName;
    public String imgUrl;
    public String pictureRatio;
    public String elementCode;
    public String pageId;
    public String moduleType;
    public String moduleTitle;
    public String moduleHitStrategyId;
    public String itemHitStrategyId;
    public int modulePosition;
    public int contentPosition;
    public long elementShowStartTime;
    public boolean contentIsShow;
    public int linkType;
    public String linkValue;
    public Map<String, String> contentCommonData;
    public String horizontalIcon;
    public ArrayList<AdLongListBean> ads;
    public TransAdInfo transAdInfo;
    public AlbumDetailBean albumDetail;
    public String episodeTitle;
    public String startTime;
    public int showSwitch;
    public String showMsg;
    public double score;
    public int showRightTags;
    public int loginStatus;
    public int payStatus;
    public String contentType;
    public String year;
    public String area;
    public String gifUrl;
    public String staticImgUrl;
    public String dynamicWebpUrl;
    public int imageSwitch;
    public OperationCardItem operationCardItem;
    public String verticalIcon;
    public String parentSid;
    public String buttonLabel;
    public String buttonTips;
    public String recommendInfo;
    public String recommendInfoDp;
    public String recommendInfoIconType;
    public String recommendInfoType;
    public String deepLink;
    public Integer videoBriefIntroBg = null;
    public boolean isNightModeColor = false;
    public UnifiedVideoArticleEntity videoArticleEntity;
    public VideosBean videoDetail;
    public boolean isPlayCompleted;
    private FilmChannelReportContext reportContext;
    public PageGroupEntity.PageEntity pageEntity;
    public List<String> dislikeReasons;
    public long showTime;
    public int vipType;
    public String endTime;
    public int featureType;
    public int raceId;
    public int raceItemId;
    public boolean isSelected;//是否选中
    public int second;
    public long watchTime = -1;//播放进度
    public int refreshCount;
    public String darkImgUrl;
    public String baseImgColor;
    public String watchEid;
    public int watchType;
    public int isUpdate;
    public int itemDuration;
    public String eid;
    public String hitStrategyId;
    public int aiSource;
    public int isRace;
    public int relateType;
    public String programInfo;
    public int allowChaseAlbum;
    public int chaseAlbumStatus;
    public String source;
    public WindowVideoBean windowVideoBean;
    public String contentTemplateCode;
    public int videoPlayTime = -1;
    public String loopMode = "";//视频循环方式
    public String markCodeUrl;
    public int chaseSourceType;

    /**
     * Delegates with a null Parcel. Initializers such as watchTime = -1, videoPlayTime = -1 and
     * loopMode = "" run after super(in) returns, so both constructors end with those values.
     */
    public SignContentEntity() {
        this(null);
    }

    public SignContentEntity(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SignContentEntity> CREATOR = new Parcelable.Creator<SignContentEntity>() {
        @Override
        public SignContentEntity createFromParcel(Parcel in) {
            return new SignContentEntity(in);
        }

        @Override
        public SignContentEntity[] newArray(int size) {
            return new SignContentEntity[size];
        }
    };

    /**
     * Builds the watched-progress label: the completion string once playPosition reaches a nonzero
     * duration, otherwise a rounded-down percentage that never shows below 1.
     */
    public String getHistoryRecommend(int playPosition, int duration) {
        // A zero duration never counts as finished; it falls to the percent branch, where progress
        // stays 0 and the label shows 1.
        if (playPosition >= duration && duration != 0) {
            Logger3.log("SignContentEntity", "当前播放,进度/总时长：" + playPosition + "/" + duration);
            return ContextListenerHub.getInstance().getContext().getResources().getString(R.string.long_video_play_complete_string);
        } else {
            // Progress is a float percent, e.g. 30 of 120 gives 3000 / 120 = 25.0.
            float progress = 0;
            if (duration != 0) {
                progress = (float) ((playPosition * 100)) / (float) duration;
            }
            // Floors the percent and raises anything at or below 1 to 1, e.g. 5 of 1000 gives 0.5
            // and shows 1, while 999 of 1000 gives 99.9 and shows 99.
            int result = 1;
            if (progress > 1) {
                result = (int) progress;
            }
            // The resource string is formatted with the integer, and a literal percent sign is
            // appended after the formatted text.
            return ContextListenerHub.getInstance().getContext().getResources().getString(R.string.long_video_has_played_recommend_string, result) + "%";
        }
    }

    public boolean showMovieScore() {
        boolean isMovie = ContentType.MOVIE.getType().equals(contentType);
        // Tests only the lowest bit, so showSwitch 5 (binary 101) passes and 2 (binary 010) does
        // not.
        boolean showScore = (showSwitch & 0b001) == 1;
        // showMsg is parsed as a number and must be at least 6, e.g. "7.5" passes and "5.9" fails;
        // an empty or null showMsg fails before any parsing.
        boolean effectiveScore = !TextUtils.isEmpty(showMsg) && StringExtendsKt.safeToFloat(showMsg) >= 6;

        return isMovie && showScore && effectiveScore;
    }

    /**
     * Appends tag and colours it, adding the style span only when one is given. Both spans cover
     * indices 0 to tag.length(), which match the appended text only when the builder was empty
     * beforehand. An empty or null tag adds nothing and sets no span.
     */
    private void setSpannableStringBuilder(SpannableStringBuilder sBuilder, String tag, ForegroundColorSpan foregroundColorSpan, StyleSpan styleSpan) {
        if (TextUtils.isEmpty(tag)) {
            sBuilder.append("");
        } else {
            sBuilder.append(tag);
            sBuilder.setSpan(foregroundColorSpan, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (styleSpan != null) {
                sBuilder.setSpan(styleSpan, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * API ads need a non-empty ads list, SDK ads need only a non-null transAdInfo, and isAdType
     * accepts either.
     */
    public boolean isApiAdType() {
        return ads != null && !ads.isEmpty();
    }

    public boolean isSDKAdType() {
        return transAdInfo != null;
    }

    public boolean isAdType() {
        return isApiAdType() || isSDKAdType();
    }

    /**
     * 获取广告对象
     */
    public AdLongListBean getAd() {
        // Returns the first ad only, or null when the list is missing or empty, the same condition
        // isApiAdType checks.
        return (ads == null || ads.isEmpty()) ? null : ads.get(0);
    }

    public boolean isVipType() {
        return vipType == 1;
    }

    public boolean isHighLight() {
        return relateType == 3;
    }

    public boolean checkIsAiSource() {
        return aiSource == 1;
    }

    /**
     * Both card checks compare operationCardItem's link type as text, so a null item or any other
     * value gives false.
     */
    public boolean isRankListType() {
        return operationCardItem != null && "1001".equals(operationCardItem.getLinkType());
    }

    public boolean isFormType() {
        return operationCardItem != null && "1010".equals(operationCardItem.getLinkType());
    }

    public boolean isChasingAd() {
        return ContentType.CHASING_AD.getType().equals(contentType);
    }

    /**
     * 竖排信息流类型。
     */
    public boolean isLongFallsFlow() {
        return linkType == 1;
    }

    /**
     * reportContext is the only private field and is reached through this getter and its setter.
     */
    public FilmChannelReportContext getReportContext() {
        return reportContext;
    }

    public void setReportContext(FilmChannelReportContext reportContext) {
        this.reportContext = reportContext;
    }

    public boolean isCatchVideo() {
        return chaseAlbumStatus == 1;
    }

    public boolean isAllowCatchVideo() {
        return allowChaseAlbum == 1;
    }
}
