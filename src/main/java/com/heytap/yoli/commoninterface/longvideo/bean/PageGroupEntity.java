/*
 * Models a group of channel pages: PageGroupEntity holds the ordered list of PageEntity items.
 * Each PageEntity carries a channel's link target and title, plus the color and image settings for
 * its navigation bar, list and bottom tab. newEmptyPageInstance builds a one-page group locally
 * from a link value, title, ext string and channel code, copying colors parsed from ext into new
 * effect objects. PageEntity parcels its fields in a fixed order. Its link-type and page-effect
 * checks compare plain int fields with the constants declared beside them.
 */
package com.heytap.yoli.commoninterface.longvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.ListItemDefaults;
import com.dalreren.perftest.ListItem;
import com.dalreren.perftest.FeatureFlags2;

import java.util.ArrayList;
import java.util.List;

public class PageGroupEntity extends BaseEntity {
    public List<PageEntity> pages;
    public String hitStrategyId;

    /**
     * Used by newEmptyPageInstance; pages stays null until it is assigned.
     */
    public PageGroupEntity() {
        super(null);
    }

    public PageGroupEntity(Parcel parcel) {
        super(parcel);
    }

    /**
     * Returns a group whose pages list has exactly one entry. For example, linkValue "movie", a
     * null title and channelCode "c1" give a page with title "", linkValue and code both "movie",
     * and channelCode "c1"; linkType stays 0. Effect data is attached only when ext parses to a
     * non-null result.
     */
    public static PageGroupEntity newEmptyPageInstance(String linkValue, String title,String ext,String channelCode) {
        PageGroupEntity groupEntity = new PageGroupEntity();
        PageGroupEntity.PageEntity entity = new PageGroupEntity.PageEntity();
        List<PageEntity> pages = new ArrayList<>();
        // TextUtils.isEmpty covers both null and "", so the title is never null here.
        entity.title = TextUtils.isEmpty(title) ? "" : title;
        // Runs before linkValue is set; it touches only the three effect fields, so this order has
        // no effect on the result.
        setImmerseFromExt(entity,ext);
        entity.linkValue = linkValue;
        // code gets the same value as linkValue, because there is no separate code argument.
        entity.code = linkValue;
        entity.channelCode = channelCode;
        pages.add(entity);
        groupEntity.pages = pages;
        return groupEntity;
    }

    /**
     * Parses ext with TabInfoExtEnity. If that yields an object, builds all three effect objects
     * from it and replaces whatever the entity held. The parse runs before the null checks, so it
     * happens even when entity is null; if either value is null, nothing is changed.
     */
    private static void setImmerseFromExt(PageGroupEntity.PageEntity entity,String ext){
        TabInfoExtEnity immerseHome = new TabInfoExtEnity().parseExt(ext);
        if (entity == null || immerseHome == null){
            return;
        }
        PageEntity.PageNavigationEffectData navigationEffectData = new PageEntity.PageNavigationEffectData();
        PageEntity.PageListEffectData listEffectData = new PageEntity.PageListEffectData();
        PageEntity.PageBottomTabEffectData pageBottomTabEffectData = new PageEntity.PageBottomTabEffectData();
        // One switch value and one color string are shared by all three effect objects; the color
        // fills the navigation, list and tab background fields alike.
        int pageEffectSwitch = immerseHome.getPageEffectSwitch();
        String immersiveBackColor = immerseHome.getImmersiveBackColor();

        navigationEffectData.pageEffectSwitch = pageEffectSwitch;
        navigationEffectData.immersiveBackColor = immersiveBackColor;

        listEffectData.pageEffectSwitch = pageEffectSwitch;
        listEffectData.pageListBackColor = immersiveBackColor;
        listEffectData.moduleTitleColor = immerseHome.getModuleTitleColor();
        listEffectData.programTitleColor = immerseHome.getProgramTitleColor();
        listEffectData.programSubTitleColor = immerseHome.getProgramSubTitleColor();

        pageBottomTabEffectData.pageEffectSwitch = pageEffectSwitch;
        pageBottomTabEffectData.pageTabBackColor = immersiveBackColor;

        // A non-empty URL fills the default, default-tab immersive and focus text image fields
        // alike. When it is empty, those fields stay null.
        String textFocusUrl = immerseHome.getTextFocusUrl();
        if (!TextUtils.isEmpty(textFocusUrl)){
            navigationEffectData.textDefaultUrl = textFocusUrl;
            navigationEffectData.defaultTabImmersiveUrl = textFocusUrl;
            navigationEffectData.textFocusUrl = textFocusUrl;
        }
        // focusTabColor sets both the focused and the default tab color in the same way; an empty
        // value leaves both null.
        String focusTabColor = immerseHome.getFocusTabColor();
        if (!TextUtils.isEmpty(focusTabColor)){
            navigationEffectData.focusTabColor = focusTabColor;
            navigationEffectData.defaultTabColor = focusTabColor;
        }

        // These are assigned even when the URL and tab-color checks above skipped their fields. So
        // once control gets here, the entity holds three new objects.
        entity.pageNavigationEffectData = navigationEffectData;
        entity.pageListEffectData = listEffectData;
        entity.pageBottomTabEffectData = pageBottomTabEffectData;
    }


    /**
     * One page or channel in a group. As a ListItem, its title is the page title, and its item id
     * and view type come back as fixed values.
     */
    public static class PageEntity extends BaseEntity implements ListItem {

        public static final Parcelable.Creator<PageEntity> CREATOR = new Parcelable.Creator<PageEntity>() {
            @Override
            public PageEntity createFromParcel(Parcel source) {
                return new PageEntity(source);
            }

            @Override
            public PageEntity[] newArray(int size) {
                return new PageEntity[size];
            }
        };

        /**
         * Values compared with linkType by the checkIs methods below.
         */
        public static final int LINK_TYPE_FILM_CHANNEL = 102; //电影渠道

        public static final int LINK_TYPE_HTML5 = 12; // H5

        public static final int LINK_TYPE_FAST_APP = 1003; // 快应用

        public static final int LINK_TYPE_SMALL_VIDEO = 6; // 小视频

        public static final int LINK_TYPE_SHORT_VIDEO = 5; // 单片

        /**
         * 集合页面构建颜色提取模式
         * 0 :纯色取色
         * 1 :沉浸取色
         * 2 :透明取色
         */
        public static final int PAGE_EFFECT_PURE_COLOR = 0;
        public static final int PAGE_EFFECT_ABSORB_COLOR = 1;
        public static final int PAGE_EFFECT_PURE_PICTURE = 2;

        /**
         * A pageEffectSwitch equal to this counts as on; any other value, including the default 0,
         * counts as off.
         */
        private static final int OPEN_PAGE_EFFECT_SWITCH = 1;

        public int linkType;

        public String linkValue;

        public String title;

        public String code;

        public ImmerseColorEntity immerseColorEntity;

        public PageNavigationEffectData pageNavigationEffectData;

        public PageListEffectData pageListEffectData;

        public PageBottomTabEffectData pageBottomTabEffectData;

        public ChannelRt channelRt;

        public String pageId;

        public List<PageOperatorInfo> pageOperatorInfoList;

        /**
         * 该channel的可重排模块化卡片
         */
        public boolean filterFlag;

        /**
         * 节目列表请求接口linkValue
         */
        public String filterLinkValue;

        /**
         * 是否为默认勾选频道
         */
        public int isDefault;

        public String channelCode;

        public String strategyId;

        public String position;

        public String secondFloorPageDeepLink;

        public String secondFloorPageTitle;

        /**
         * Starts at -1, which matches no PAGE_EFFECT constant, so isPureColorPageEffect,
         * isAbsorbColorPageEffect and isPurePicturePageEffect all return false until a type is
         * set.
         */
        public int pageEffectType = -1;


        public PageImmersionData pageImmersionData;

        public SkinDetailBean cardSkinDetail;

        public int pageEffectSwitch;

        /**
         * Goes into and out of a parcel only while the icon-color flag is on; otherwise it keeps
         * false after unparceling.
         */
        public boolean iconColor;

        public PageEntity() {
            super(null);
        }

        /**
         * Sets only linkValue and title; unlike newEmptyPageInstance, it does not copy linkValue
         * into code.
         */
        public PageEntity(String linkValue, String title) {
            super(null);
            this.linkValue = linkValue;
            this.title = title;
        }


        /**
         * Reads fields in exactly the order writeToParcel writes them. A field added on one side
         * must go at the same place on the other, or every later value is read from the wrong
         * position. Fields missing from this sequence, such as channelCode and pageId, keep their
         * initial values on the receiving side.
         */
        public PageEntity(Parcel in) {
            super(in);
            linkType = in.readInt();
            linkValue = in.readString();
            title = in.readString();
            code = in.readString();
            immerseColorEntity = in.readParcelable(ImmerseColorEntity.class.getClassLoader());
            pageNavigationEffectData = in.readParcelable(PageNavigationEffectData.class.getClassLoader());
            pageListEffectData = in.readParcelable(PageListEffectData.class.getClassLoader());
            pageBottomTabEffectData = in.readParcelable(PageBottomTabEffectData.class.getClassLoader());
            channelRt = in.readParcelable(ChannelRt.class.getClassLoader());
            pageOperatorInfoList = in.createTypedArrayList(PageOperatorInfo.CREATOR);
            // The flag must read the same when the parcel is written and when it is read. If it
            // differs, one boolean is skipped or consumed, and strategyId and every field after it
            // shift.
            if(FeatureFlags2.INSTANCE.isIconColorEnabled()) {
                iconColor = in.readBoolean();
            }
            strategyId = in.readString();
            secondFloorPageDeepLink = in.readString();
            secondFloorPageTitle = in.readString();
            pageEffectType = in.readInt();
            pageImmersionData = in.readParcelable(PageImmersionData.class.getClassLoader());
            pageEffectSwitch = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(linkType);
            dest.writeString(linkValue);
            dest.writeString(title);
            dest.writeString(code);
            dest.writeParcelable(immerseColorEntity, flags);
            dest.writeParcelable(pageNavigationEffectData, flags);
            dest.writeParcelable(pageListEffectData, flags);
            dest.writeParcelable(pageBottomTabEffectData, flags);
            dest.writeParcelable(channelRt, flags);
            // writeTypedList writes a null list as a null marker, which createTypedArrayList reads
            // back as null.
            dest.writeTypedList(pageOperatorInfoList);
            if(FeatureFlags2.INSTANCE.isIconColorEnabled()) {
                dest.writeBoolean(iconColor);
            }
            dest.writeString(strategyId);
            dest.writeString(secondFloorPageDeepLink);
            dest.writeString(secondFloorPageTitle);
            dest.writeInt(pageEffectType);
            dest.writeParcelable(pageImmersionData, flags);
            dest.writeInt(pageEffectSwitch);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Nullable
        @Override
        public String getTitle() {
            return title;
        }

        @Override
        @NonNull
        public String getItemID() {
            return null;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public boolean isPlayable() {
            return ListItemDefaults.isPlayable(this);
        }

        @Override
        public boolean isAdvertPlayable() {
            return ListItemDefaults.isAdvertPlayable(this);
        }

        public boolean checkIsFilmChannel() {
            return LINK_TYPE_FILM_CHANNEL == this.linkType;
        }

        public boolean checkIsSmallVideo() {
            return LINK_TYPE_SMALL_VIDEO == this.linkType;
        }

        public boolean checkIsShortVideo() {
            return LINK_TYPE_SHORT_VIDEO == this.linkType;
        }

        public boolean checkIsHtml5() {
            return LINK_TYPE_HTML5 == this.linkType;
        }

        public boolean checkIsFastApp() {
            return LINK_TYPE_FAST_APP == this.linkType;
        }

        public boolean isPureColorPageEffect() {
            return pageEffectType == PAGE_EFFECT_PURE_COLOR;
        }

        public boolean isAbsorbColorPageEffect() {
            return pageEffectType == PAGE_EFFECT_ABSORB_COLOR;
        }

        public boolean isPurePicturePageEffect() {
            return pageEffectType == PAGE_EFFECT_PURE_PICTURE;
        }

        public boolean isOpenPageEffectSwitch() {
            return pageEffectSwitch == OPEN_PAGE_EFFECT_SWITCH;
        }

        /**
         * True when the deep link is non-empty; the second-floor title is not checked.
         */
        public boolean hasSecondFloor() {
            return !TextUtils.isEmpty(secondFloorPageDeepLink);
        }

        public static class ChannelRt extends BaseEntity {
            public String type;
            public int pageStyle;
            public int detailPageStyle;
            //来源
            public String source;
            @Deprecated
            public String pageId;
            public String fromId;

            public String name;

            public String channel;
        }

        /**
         * One entry of pageOperatorInfoList, parceled as a typed list through CREATOR.
         */
        public static class PageOperatorInfo extends BaseEntity {
            public static final Parcelable.Creator<PageOperatorInfo> CREATOR = new Parcelable.Creator<PageOperatorInfo>() {
                @Override
                public PageOperatorInfo createFromParcel(Parcel source) {
                    return new PageOperatorInfo(source);
                }

                @Override
                public PageOperatorInfo[] newArray(int size) {
                    return new PageOperatorInfo[size];
                }
            };

            public String type;
            public String dpLink;

            public String title;

            public String image;

            /** 深色模式下图 */
            public String darkImage;

            public int iconId;


            public String tips;

            /**
             * Leaves every string null and iconId 0.
             */
            public PageOperatorInfo() {
            }

            public PageOperatorInfo(String type, String dpLink, String title, String image,String darkImage, int iconId, String tips) {
                this.type = type;
                this.dpLink = dpLink;
                this.title = title;
                this.image = image;
                this.darkImage = darkImage;
                this.iconId = iconId;
                this.tips = tips;
            }

            /**
             * Reads the seven fields in the order writeToParcel writes them: type, dpLink, title,
             * image, darkImage, iconId, tips.
             */
            public PageOperatorInfo(Parcel in) {
                this.type = in.readString();
                this.dpLink = in.readString();
                this.title = in.readString();
                this.image = in.readString();
                this.darkImage = in.readString();
                this.iconId = in.readInt();
                this.tips = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.type);
                dest.writeString(this.dpLink);
                dest.writeString(this.title);
                dest.writeString(this.image);
                dest.writeString(this.darkImage);
                dest.writeInt(this.iconId);
                dest.writeString(this.tips);
            }
        }


        /**
         * newEmptyPageInstance fills only immersiveBackColor and pageEffectSwitch here, plus the
         * three text URLs and two tab colors when ext supplies them.
         */
        public static class PageNavigationEffectData extends BaseEntity {

            public String blackNavigateImage;

            public String blackNavigateImmerseImage;

            public String blackNavigateFocusImage;

            public String textDefaultUrl;

            public String defaultTabImmersiveUrl;

            public String textFocusUrl;

            public String immersiveBackColor;

            public String headFigUrl;

            public String defaultTabColor;

            public String focusTabColor;

            public String underlineColor;

            public boolean iconColor;

            public int pageEffectSwitch;
        }

        /**
         * setImmerseFromExt sets the background and the three title colors, and leaves the card
         * colors, ad colors and pageListIconColor at their defaults.
         */
        public static class PageListEffectData extends BaseEntity {

            public String pageListBackColor;

            //标题颜色
            public String moduleTitleColor;

            //节目标题颜色
            public String programTitleColor;

            //节目副标题颜色
            public String programSubTitleColor;

            public boolean pageListIconColor;
            // 卡片化背景色
            public String cardBackgroundColor;
            // 卡片化留底色
            public String cardFallbackColor;
            // 广告按钮背景色
            public String adButtonBackgroundColor;
            // 广告提醒说明文字颜色
            public String adKeyNoteColor;

            public int pageEffectSwitch;
        }

        /**
         * setImmerseFromExt copies the shared background color into pageTabBackColor.
         */
        public static class PageBottomTabEffectData extends BaseEntity {

            public String pageTabBackColor;

            public boolean pageTabIconColor;

            public int pageEffectSwitch;
        }

        /**
         * Holds one head image URL, parceled by PageEntity as pageImmersionData.
         */
        public static class PageImmersionData extends BaseEntity {
            public String headFigUrl;
        }


    }
}
