package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.nativead.EnhanceStyle;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.core.nativead.ItemInfo;
import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.BlockingTag;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.LiveInfo;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.MutableInfo;
import com.ixtavio.feed.nativead.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as a loader parsed it from the ad server's answer, built with its Builder.
 */
public class FeedNativeAdImpl implements FeedNativeAd {
    private final String id;
    private final String posId;
    private final String title;
    private final ExtraInfo extraInfo;
    private final MutableInfoImpl mutableInfo;
    private final List<Material> materials;
    private final Material videoCover;
    private final EnhanceStyle enhanceStyle;
    private final StatisticMonitorsImpl monitors;
    private final ActionImpl action;
    private final int interactionType;
    private final String interactionText;
    private final AppInfoImpl appInfo;
    private final List<FeedNativeAd> groupNativeAds;
    private final Interactive interactive;
    private final String subTitle;
    private final int imageMode;
    private final String adFlagText;
    private final ItemInfo itemInfo;
    private final LiveInfo liveInfo;
    private final Material brandLogo;
    private final List<BlockingTag> blockingTags;
    private final List<FeedNativeAd> subItems;
    private final int duration;
    private final AppointmentInfoImpl appointmentInfo;
    private final LbsInfoImpl lbsInfo;
    private final boolean preInstallCapability;
    private final List<Tag> tags;

    private FeedNativeAdImpl(Builder builder) {
        id = builder.id;
        posId = builder.posId;
        title = builder.title;
        extraInfo = builder.extraInfo;
        mutableInfo = builder.mutableInfo != null ? builder.mutableInfo : new MutableInfoImpl();
        materials = builder.materials;
        videoCover = builder.videoCover;
        enhanceStyle = builder.enhanceStyle;
        monitors = builder.monitors != null ? builder.monitors : new StatisticMonitorsImpl();
        action = builder.action;
        interactionType = builder.interactionType;
        interactionText = builder.interactionText;
        appInfo = builder.appInfo;
        groupNativeAds = builder.groupNativeAds;
        interactive = builder.interactive;
        subTitle = builder.subTitle;
        imageMode = builder.imageMode;
        adFlagText = builder.adFlagText;
        itemInfo = builder.itemInfo;
        liveInfo = builder.liveInfo;
        brandLogo = builder.brandLogo;
        blockingTags = builder.blockingTags;
        subItems = builder.subItems;
        duration = builder.duration;
        appointmentInfo = builder.appointmentInfo;
        lbsInfo = builder.lbsInfo;
        preInstallCapability = builder.preInstallCapability;
        tags = builder.tags;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    @Override
    public MutableInfoImpl getMutableInfo() {
        return mutableInfo;
    }

    @Override
    public List<Material> getMaterials() {
        return materials;
    }

    @Override
    public Material getVideoCover() {
        return videoCover;
    }

    @Override
    public EnhanceStyle getEnhanceStyle() {
        return enhanceStyle;
    }

    @Override
    public StatisticMonitorsImpl getMonitors() {
        return monitors;
    }

    @Override
    public ActionImpl getAction() {
        return action;
    }

    @Override
    public Interactive getInteractive() {
        return interactive;
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }

    @Override
    public String getInteractionText() {
        return interactionText;
    }

    /** The advertised app, or null. */
    public AppInfoImpl getAppInfo() {
        return appInfo;
    }

    /** The ads shown together with this one (this one among them), or null when it stands alone. */
    public List<FeedNativeAd> getGroupNativeAds() {
        return groupNativeAds;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /** Template of the ad (1 small image, 2 large image, 3 group image, 4 video, ...). */
    public int getImageMode() {
        return imageMode;
    }

    /** Text of the ad's "ad" flag. */
    public String getAdFlagText() {
        return adFlagText;
    }

    /** The goods item the ad promotes, or null. */
    @Nullable
    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    /** The advertiser's logo, or null. */
    @Nullable
    public Material getBrandLogo() {
        return brandLogo;
    }

    /** The reasons the user may pick when closing the ad, or null. */
    @Nullable
    public List<BlockingTag> getBlockingTags() {
        return blockingTags;
    }

    @Override
    @Nullable
    public List<FeedNativeAd> getSubItems() {
        return subItems;
    }

    /** The video's length in milliseconds, 0 when unknown. */
    public int getDuration() {
        return duration;
    }

    /** The live room the ad leads to, or null. */
    @Nullable
    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    /** The place search of a location ad, or null. */
    @Nullable
    public LbsInfoImpl getLbsInfo() {
        return lbsInfo;
    }

    /** The labels the ad server attached, or null. */
    @Nullable
    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Why this ad can't be shown (no id, no position, no action), or null when it can.
     */
    @Nullable
    public String getInvalidReason() {
        if (TextUtils.isEmpty(id)) {
            return "FeedNativeAd id is empty";
        }
        if (TextUtils.isEmpty(posId)) {
            return "FeedNativeAd posId is empty";
        }
        if (action == null) {
            return "FeedNativeAd action is null";
        }
        return null;
    }

    /** Id, position, title and request facts, for logs. */
    @NonNull
    public String toSimpleString() {
        return "FeedNativeAd{id=" + id + ", posId=" + posId + ", title=" + title
                + (extraInfo != null ? ", requestId=" + extraInfo.getRequestId() + ", traceId=" + extraInfo.getTraceId() : "")
                + "}";
    }

    @NonNull
    @Override
    public String toString() {
        return toSimpleString();
    }

    /**
     * The ad as JSON, as createFromJson reads it back. Its group ads and sub items are left out (the
     * caller writes them beside it) and so is its mutable (shown, clicked, ...) state.
     */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("id", id);
            json.put("posId", posId);
            json.put("title", title);
            json.put("extraInfo", extraInfo instanceof ExtraInfoImpl ? ((ExtraInfoImpl) extraInfo).toJSONObject() : null);
            if (materials != null) {
                org.json.JSONArray materialsArray = new org.json.JSONArray();
                for (Material item : materials) {
                    if (item instanceof MaterialImpl) {
                        materialsArray.put(((MaterialImpl) item).toJSONObject());
                    }
                }
                json.put("materials", materialsArray);
            }
            json.put("videoCover", videoCover instanceof MaterialImpl ? ((MaterialImpl) videoCover).toJSONObject() : null);
            json.put("enhanceStyle", enhanceStyle instanceof com.ixtavio.ca.core.nativead.impl.EnhanceStyleImpl ? ((com.ixtavio.ca.core.nativead.impl.EnhanceStyleImpl) enhanceStyle).toJSONObject() : null);
            json.put("monitors", monitors instanceof StatisticMonitorsImpl ? ((StatisticMonitorsImpl) monitors).toJSONObject() : null);
            json.put("action", action instanceof ActionImpl ? ((ActionImpl) action).toJSONObject() : null);
            json.put("interactionType", interactionType);
            json.put("interactionText", interactionText);
            json.put("appInfo", appInfo instanceof AppInfoImpl ? ((AppInfoImpl) appInfo).toJSONObject() : null);
            json.put("interactive", interactive instanceof com.ixtavio.ca.core.nativead.impl.InteractiveImpl ? ((com.ixtavio.ca.core.nativead.impl.InteractiveImpl) interactive).toJSONObject() : null);
            json.put("subTitle", subTitle);
            json.put("imageMode", imageMode);
            json.put("adFlagText", adFlagText);
            json.put("itemInfo", itemInfo instanceof com.ixtavio.ca.core.nativead.impl.ItemInfoImpl ? ((com.ixtavio.ca.core.nativead.impl.ItemInfoImpl) itemInfo).toJSONObject() : null);
            json.put("liveInfo", liveInfo instanceof LiveInfoImpl ? ((LiveInfoImpl) liveInfo).toJSONObject() : null);
            json.put("brandLogo", brandLogo instanceof MaterialImpl ? ((MaterialImpl) brandLogo).toJSONObject() : null);
            if (blockingTags != null) {
                org.json.JSONArray blockingTagsArray = new org.json.JSONArray();
                for (BlockingTag item : blockingTags) {
                    if (item instanceof BlockingTagImpl) {
                        blockingTagsArray.put(((BlockingTagImpl) item).toJSONObject());
                    }
                }
                json.put("blockingTags", blockingTagsArray);
            }
            json.put("duration", duration);
            json.put("appointmentInfo", appointmentInfo instanceof AppointmentInfoImpl ? ((AppointmentInfoImpl) appointmentInfo).toJSONObject() : null);
            json.put("lbsInfo", lbsInfo instanceof LbsInfoImpl ? ((LbsInfoImpl) lbsInfo).toJSONObject() : null);
            json.put("preInstallCapability", preInstallCapability);
            if (tags != null) {
                org.json.JSONArray tagsArray = new org.json.JSONArray();
                for (Tag item : tags) {
                    if (item instanceof TagImpl) {
                        tagsArray.put(((TagImpl) item).toJSONObject());
                    }
                }
                json.put("tags", tagsArray);
            }
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("FeedNativeAdImpl", "toJSONObject", e);
        }
        return json;
    }

    /**
     * The ad toJSONObject wrote, with its group ads and sub items (null for none); null for empty
     * or unreadable text. Its mutable state starts afresh.
     */
    @Nullable
    public static FeedNativeAdImpl createFromJson(String jsonStr, @Nullable List<FeedNativeAdImpl> groupNativeAds,
                                                  @Nullable List<FeedNativeAdImpl> subItems) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.id = json.optString("id", null);
            builder.posId = json.optString("posId", null);
            builder.title = json.optString("title", null);
            builder.extraInfo = ExtraInfoImpl.createFromJson(json.optString("extraInfo", null));
            org.json.JSONArray materialsArray = json.optJSONArray("materials");
            if (materialsArray != null) {
                java.util.List<Material> materialsList = new java.util.ArrayList<>();
                for (int i = 0; i < materialsArray.length(); i++) {
                    MaterialImpl item = MaterialImpl.createFromJson(materialsArray.optString(i));
                    if (item != null) {
                        materialsList.add(item);
                    }
                }
                builder.materials = materialsList;
            }
            builder.videoCover = MaterialImpl.createFromJson(json.optString("videoCover", null));
            builder.enhanceStyle = com.ixtavio.ca.core.nativead.impl.EnhanceStyleImpl.createFromJson(json.optString("enhanceStyle", null));
            builder.monitors = StatisticMonitorsImpl.createFromJson(json.optString("monitors", null));
            builder.action = ActionImpl.createFromJson(json.optString("action", null));
            builder.interactionType = json.optInt("interactionType");
            builder.interactionText = json.optString("interactionText", null);
            builder.appInfo = AppInfoImpl.createFromJson(json.optString("appInfo", null));
            builder.interactive = com.ixtavio.ca.core.nativead.impl.InteractiveImpl.createFromJson(json.optString("interactive", null));
            builder.subTitle = json.optString("subTitle", null);
            builder.imageMode = json.optInt("imageMode");
            builder.adFlagText = json.optString("adFlagText", null);
            builder.itemInfo = com.ixtavio.ca.core.nativead.impl.ItemInfoImpl.createFromJson(json.optString("itemInfo", null));
            builder.liveInfo = LiveInfoImpl.createFromJson(json.optString("liveInfo", null));
            builder.brandLogo = MaterialImpl.createFromJson(json.optString("brandLogo", null));
            org.json.JSONArray blockingTagsArray = json.optJSONArray("blockingTags");
            if (blockingTagsArray != null) {
                java.util.List<BlockingTag> blockingTagsList = new java.util.ArrayList<>();
                for (int i = 0; i < blockingTagsArray.length(); i++) {
                    BlockingTagImpl item = BlockingTagImpl.createFromJson(blockingTagsArray.optString(i));
                    if (item != null) {
                        blockingTagsList.add(item);
                    }
                }
                builder.blockingTags = blockingTagsList;
            }
            builder.duration = json.optInt("duration");
            builder.appointmentInfo = AppointmentInfoImpl.createFromJson(json.optString("appointmentInfo", null));
            builder.lbsInfo = LbsInfoImpl.createFromJson(json.optString("lbsInfo", null));
            builder.preInstallCapability = json.optBoolean("preInstallCapability");
            org.json.JSONArray tagsArray = json.optJSONArray("tags");
            if (tagsArray != null) {
                java.util.List<Tag> tagsList = new java.util.ArrayList<>();
                for (int i = 0; i < tagsArray.length(); i++) {
                    TagImpl item = TagImpl.createFromJson(tagsArray.optString(i));
                    if (item != null) {
                        tagsList.add(item);
                    }
                }
                builder.tags = tagsList;
            }
            builder.setGroupNativeAds(groupNativeAds);
            builder.setSubItems(subItems);
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("FeedNativeAdImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private String id;
        private String posId;
        private String title;
        private ExtraInfo extraInfo;
        private MutableInfoImpl mutableInfo;
        private List<Material> materials;
        private Material videoCover;
        private EnhanceStyle enhanceStyle;
        private StatisticMonitorsImpl monitors;
        private ActionImpl action;
        private int interactionType;
        private String interactionText;
        private AppInfoImpl appInfo;
        private List<FeedNativeAd> groupNativeAds;
        private Interactive interactive;
        private String subTitle;
        private int imageMode;
        private String adFlagText;
        private ItemInfo itemInfo;
        private LiveInfo liveInfo;
        private Material brandLogo;
        private List<BlockingTag> blockingTags;
        private List<FeedNativeAd> subItems;
        private int duration;
        private AppointmentInfoImpl appointmentInfo;
        private LbsInfoImpl lbsInfo;
        private boolean preInstallCapability;
        private List<Tag> tags;

        public Builder setSubItems(List<? extends FeedNativeAd> subItems) {
            this.subItems = subItems != null ? new ArrayList<FeedNativeAd>(subItems) : null;
            return this;
        }

        /** Milliseconds; a video ad's length. */
        public Builder setDuration(long duration) {
            this.duration = (int) duration;
            return this;
        }

        public Builder setAppointmentInfo(AppointmentInfoImpl appointmentInfo) {
            this.appointmentInfo = appointmentInfo;
            return this;
        }

        public Builder setLbsInfoImpl(LbsInfoImpl lbsInfo) {
            this.lbsInfo = lbsInfo;
            return this;
        }

        public Builder setPreInstallCapability(boolean preInstallCapability) {
            this.preInstallCapability = preInstallCapability;
            return this;
        }

        public Builder setTags(List<? extends Tag> tags) {
            this.tags = tags != null ? new ArrayList<Tag>(tags) : null;
            return this;
        }

        public Builder setBrandLogo(Material brandLogo) {
            this.brandLogo = brandLogo;
            return this;
        }

        public Builder setBlockingTags(List<? extends BlockingTag> blockingTags) {
            this.blockingTags = blockingTags != null ? new ArrayList<BlockingTag>(blockingTags) : null;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setImageMode(int imageMode) {
            this.imageMode = imageMode;
            return this;
        }

        public Builder setAdFlagText(String adFlagText) {
            this.adFlagText = adFlagText;
            return this;
        }

        public Builder setItemInfo(ItemInfo itemInfo) {
            this.itemInfo = itemInfo;
            return this;
        }

        public Builder setLiveInfo(LiveInfo liveInfo) {
            this.liveInfo = liveInfo;
            return this;
        }

        public Builder setInteractive(Interactive interactive) {
            this.interactive = interactive;
            return this;
        }

        public Builder setAction(ActionImpl action) {
            this.action = action;
            return this;
        }

        public Builder setInteractionType(int interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        public Builder setInteractionText(String interactionText) {
            this.interactionText = interactionText;
            return this;
        }

        public Builder setAppInfo(AppInfoImpl appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        /**
         * The list is kept, not copied: a loader may add the group's later ads to it after this ad
         * is built.
         */
        @SuppressWarnings("unchecked")
        public Builder setGroupNativeAds(List<? extends FeedNativeAd> groupNativeAds) {
            this.groupNativeAds = (List<FeedNativeAd>) groupNativeAds;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setExtraInfo(ExtraInfo extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setMutableInfo(MutableInfoImpl mutableInfo) {
            this.mutableInfo = mutableInfo;
            return this;
        }

        public Builder setMaterials(List<? extends Material> materials) {
            this.materials = materials != null ? new ArrayList<Material>(materials) : null;
            return this;
        }

        public Builder setVideoCover(Material videoCover) {
            this.videoCover = videoCover;
            return this;
        }

        public Builder setEnhanceStyle(EnhanceStyle enhanceStyle) {
            this.enhanceStyle = enhanceStyle;
            return this;
        }

        public Builder setMonitors(StatisticMonitorsImpl monitors) {
            this.monitors = monitors;
            return this;
        }

        public FeedNativeAdImpl build() {
            return new FeedNativeAdImpl(this);
        }
    }
}
