package com.ixtavio.feed.api.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.core.nativead.ItemInfo;
import com.ixtavio.feed.api.VideoController;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.FeedNativeAd;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A feed ad held by an ad native: it can bind itself to a template view and, for video ads,
 * hands out the controller of its player.
 */
public abstract class FeedAd implements UniqueAd {

    /**
     * The ad as the ad server described it.
     */
    public abstract FeedNativeAd getNativeAd();

    public abstract void bindView(@NonNull NativeAdTemplateView adView);

    public abstract void setAdInteractionListener(AdInteractionListener adInteractionListener);

    @Nullable
    public abstract VideoController getVideoController();

    /** Ad id as the ad server gave it. */
    public abstract String getId();

    /** The ad position the ad was served for. */
    public abstract String getPosId();

    public abstract String getRequestId();

    public abstract String getTraceId();

    public abstract String getAdFlagText();

    @Nullable
    public abstract AdInteractionListener getAdInteractionListener();

    public abstract int getAdSource();

    /** The ads shown together with this one, or null when it stands alone. */
    @Nullable
    public abstract List<UniqueAd> getGroupAds();

    /** The ads shown inside this one, or null. */
    @Nullable
    public abstract List<UniqueAd> getSubItems();

    public abstract int getInteractionType();

    @Nullable
    public abstract Interactive getInteractive();

    @Nullable
    public abstract ItemInfo getItemInfo();

    @NonNull
    public abstract JSONObject getMediaTransparent();

    @Nullable
    public abstract Map<String, String> getStatTransparent();

    /** Room id of the live room the ad opens, or null. */
    @Nullable
    public abstract String getTkLiveRoomId();

    public abstract boolean isAdvertorial();

    public abstract boolean isContentAd();

    public abstract boolean isSkyFullAd();

    public abstract boolean isTopped();

    public abstract boolean isVerticalAd();

    /** Whether the ad is a "broken window" interactive ad. */
    public abstract boolean isBrokenWindow();
}
