/*
 * Wraps a FeedNativeAdImpl as a FeedAd. Most getters read straight from the native ad or its
 * ExtraInfo. View binding, clicks, external events, playback progress and the interaction listener
 * go to one AdViewMonitor. Construction registers this object on the native ad's mutable info, so
 * the two refer to each other from the start. The class also keeps its own state: an ad uid, a
 * direct-download flag, group and sub-item ad lists, and a priority-ordered list of action
 * interceptors. The methods that change or read that list share this object's lock.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.view.NativeAdvanceAdView;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.monitor.AdViewMonitor;
import com.ixtavio.ca.core.monitor.DetectorView;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.core.nativead.ItemInfo;
import com.ixtavio.ca.core.utils.ViewUtilities2;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.VideoController;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.AppInfo;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.LiveInfo;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedAdImpl extends FeedAd {
    /**
     * Download type codes; getDownloadType in this class always returns DOWNLOAD_TYPE_DIRECT.
     */
    public static final int DOWNLOAD_TYPE_DIRECT = 0;
    public static final int DOWNLOAD_TYPE_DETAIL = 1;
    public static final int DOWNLOAD_TYPE_DIRECT_TAKE_OVER = 2;
    private static final String TAG = "FeedAdImpl";
    /**
     * Receives click, exposure, close, reward and playback events. It is also the listener that
     * getOnClickListener hands out, so every bound view reports to this one object.
     */
    private final AdViewMonitor mAdViewMonitor;
    private String mAdUid;
    /**
     * Starts enabled; only setDirectDownloadEnable changes it.
     */
    private boolean mDirectDownloadEnable = true;
    /**
     * When non-empty, getRelevantAds returns these in place of this ad.
     */
    private List<UniqueAd> mGroupAds;
    private final FeedNativeAdImpl mNativeAd;
    /**
     * Sorted by getTypeWithPriority from highest to lowest. addActionInterceptor adds at most one
     * entry per priority value.
     */
    private List<ActionInterceptor> mActionInterceptorList = new ArrayList<>();
    private List<UniqueAd> mSubItems;

    /**
     * Returns false for a null interceptor, or when anything throws (which is logged); otherwise
     * true. An existing entry with the same priority value is removed first, so adding replaces
     * rather than duplicates.
     */
    public synchronized boolean addActionInterceptor(@Nullable FeedActionInterceptor actionInterceptor) {
        try {
            if (actionInterceptor != null) {
                final int typeWithPriority = actionInterceptor.getTypeWithPriority();
                // Removal happens before size is read, so the search below only sees the remaining
                // entries. Example: with priorities [5, 3, 1], adding a new 3 first removes the
                // old 3, leaving [5, 1]. The loop counts 5, stops at 1, and inserts at index 1,
                // giving [5, 3, 1].
                boolean result = removeActionInterceptor(typeWithPriority);
                int targetIndex = 0;
                final int size = mActionInterceptorList.size();
                // keep the list ordered by descending priority, new entries go after equal ones
                for (int i = 0; i < size; i++) {
                    if (typeWithPriority <= ((FeedActionInterceptor) mActionInterceptorList.get(i)).getTypeWithPriority()) {
                        targetIndex++;
                    } else {
                        break;
                    }
                }
                // The loop can count at most size entries, so this clamp only restates add's valid
                // range of 0 to size.
                targetIndex = Math.min(targetIndex, size);
                mActionInterceptorList.add(targetIndex, actionInterceptor);
                LogTool.i(TAG, "addActionInterceptor,isRemove=" + result + ",addIndex=" + targetIndex);
                return true;
            }
        } catch (Throwable e) {
            LogTool.e(TAG, "addActionInterceptor,error!", e);
        }
        return false;
    }

    /**
     * Every collected click view gets the monitor as its listener and is clickable only when that
     * listener is non-null. The monitor then tracks the template view with no bounds rect and with
     * the template's player view.
     */
    public void bindView(@NonNull NativeAdTemplateView adView) {
        final View.OnClickListener listener = getOnClickListener();
        final View[] views = getClickViews(adView);
        for (View clickView : views) {
            ViewUtilities2.setClickListener(clickView, listener);
            ViewUtilities2.setClickableState(clickView, listener != null);
        }
        mAdViewMonitor.bindView(adView, null, adView.getPlayerView());
    }

    /**
     * Builds one row of standard template parts, ending with the ad view itself when it is a View
     * and a null slot otherwise. A second row comes from the view's own getClickViews. Both rows
     * are flattened in that order through FeedUtilities.concat.
     */
    public View[] getClickViews(@NonNull IAdView adView) {
        final View[][] allClickViewsArr = {{
                adView.getInteractionButton(),
                adView.getTitleView(),
                adView.getSubTitleView(),
                adView.getPlayerView(),
                adView.getImageView(),
                adView.getGroupImage1(),
                adView.getGroupImage2(),
                adView.getGroupImage3(),
                adView.getBrandLogo(),
                // lastly adView
                adView instanceof View ? (View) adView : null},
                // clickViews
                adView.getClickViews()
        };
        return FeedUtilities.concat(allClickViewsArr);
    }

    @Nullable
    public View findClickView() {
        return mAdViewMonitor.findClickView();
    }

    @NonNull
    @Override
    public Action getAction() {
        return mNativeAd.getAction();
    }

    /**
     * Returns the list field itself rather than a copy, so its order is the priority order kept by
     * addActionInterceptor.
     */
    @Nullable
    public synchronized List<ActionInterceptor> getActionInterceptors() {
        return mActionInterceptorList;
    }

    @Override
    public String getAdFlagText() {
        return mNativeAd.getAdFlagText();
    }

    @Override
    @Nullable
    public AdInteractionListener getAdInteractionListener() {
        return mAdViewMonitor.getAdInteractionListener();
    }

    @Override
    public int getAdSource() {
        return mNativeAd.getExtraInfo().getAdSource();
    }

    @Override
    @Nullable
    public AppInfo getAppInfo() {
        return mNativeAd.getAppInfo();
    }

    @Override
    public ExtraInfo getExtraInfo() {
        return mNativeAd.getExtraInfo();
    }

    @Override
    @Nullable
    public List<UniqueAd> getGroupAds() {
        return mGroupAds;
    }

    /**
     * 广告id
     */
    @Override
    public String getId() {
        return mNativeAd.getId();
    }

    /**
     * 广告要展示的模板id
     */
    @Override
    public int getImageMode() {
        return mNativeAd.getImageMode();
    }

    public String getInteractionText() {
        return mNativeAd.getInteractionText();
    }

    @Override
    public int getInteractionType() {
        return mNativeAd.getInteractionType();
    }

    @Override
    @Nullable
    public Interactive getInteractive() {
        return mNativeAd.getInteractive();
    }

    @Override
    @Nullable
    public ItemInfo getItemInfo() {
        return mNativeAd.getItemInfo();
    }

    @Override
    @Nullable
    public List<Material> getMaterials() {
        return mNativeAd.getMaterials();
    }

    @NonNull
    @Override
    public JSONObject getMediaTransparent() {
        return mNativeAd.getExtraInfo().getMediaTransparent();
    }

    @NonNull
    public DetectorView.Listener getDetectorViewListener() {
        return mAdViewMonitor.getDetectorListener();
    }

    /**
     * Returns the monitor, which implements View.OnClickListener; both bindView overloads install
     * it on their views.
     */
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mAdViewMonitor;
    }

    /**
     * 广告展位id
     */
    @Override
    public String getPosId() {
        return mNativeAd.getPosId();
    }

    /**
     * 广告请求id
     */
    @Override
    public String getRequestId() {
        return mNativeAd.getExtraInfo().getRequestId();
    }

    /**
     * Group ads stand in for this ad when present, and sub-items are appended either way. Example:
     * group [A, B] with sub-items [C] gives [A, B, C]; no group and no sub-items gives just
     * [this]. A new list is built on each call.
     */
    @NonNull
    public List<UniqueAd> getRelevantAds() {
        List<UniqueAd> relevantAds = new ArrayList<>();
        List<UniqueAd> groupAds = this.getGroupAds();
        if (groupAds != null && !groupAds.isEmpty()) {
            relevantAds.addAll(groupAds);
        } else {
            relevantAds.add(this);
        }
        List<UniqueAd> subItems = this.getSubItems();
        if (subItems != null && !subItems.isEmpty()) {
            relevantAds.addAll(subItems);
        }
        return relevantAds;
    }

    /**
     * Only a live type of 1 yields the open room id; any other type, or missing live info, gives
     * null.
     */
    @Override
    @Nullable
    public String getTkLiveRoomId() {
        LiveInfo liveInfo = mNativeAd.getLiveInfo();
        if (liveInfo != null && liveInfo.getLiveType() == 1) {
            return liveInfo.getOpenRoomId();
        }
        return null;
    }

    @Nullable
    @Override
    public Map<String, String> getStatTransparent() {
        return mNativeAd.getExtraInfo().getStatTransparentMap();
    }

    @Nullable
    @Override
    public List<UniqueAd> getSubItems() {
        return mSubItems;
    }

    @Override
    public String getSubTitle() {
        return mNativeAd.getSubTitle();
    }

    @Override
    public String getTitle() {
        return mNativeAd.getTitle();
    }

    @Override
    public String getTraceId() {
        return mNativeAd.getExtraInfo().getTraceId();
    }

    @Override
    @Nullable
    public VideoController getVideoController() {
        return mAdViewMonitor.getActivePlayerController();
    }

    /**
     * Returns null in this class.
     */
    @Nullable
    public VideoController.VideoLifecycleListener getVideoLifecycleListener() {
        return null;
    }

    @Override
    @Nullable
    public Material getVideoCover() {
        return mNativeAd.getVideoCover();
    }

    @Override
    public boolean isAdvertorial() {
        return mNativeAd.getExtraInfo().isAdvertorial();
    }

    @Override
    public boolean isContentAd() {
        return mNativeAd.getExtraInfo().isContentAd();
    }

    public boolean isDirectDownloadEnable() {
        return mDirectDownloadEnable;
    }

    /**
     * 是否为持久化广告
     */
    public boolean isPersistentEnable() {
        return mNativeAd.getExtraInfo().isPersistentEnable();
    }

    /**
     * Counts as a red packet ad whenever the extra info carries a non-empty batch number.
     */
    @Override
    public boolean isRedPacket() {
        return !TextUtils.isEmpty(mNativeAd.getExtraInfo().getRpBatchNo());
    }

    @Override
    public boolean isSkyFullAd() {
        return mNativeAd.getExtraInfo().isSkyFullAd();
    }

    @Override
    public boolean isTopped() {
        return mNativeAd.getExtraInfo().isTopped();
    }

    @Override
    public boolean isVerticalAd() {
        final int imageMode = getImageMode();
        // Modes 15 and 17 also appear in isVideoMode, so such ads are both vertical and video.
        return imageMode == 16 || imageMode == 17 || imageMode == 15;
    }

    @Override
    public boolean isVideoMode() {
        final int imageMode = getImageMode();
        return imageMode == 4 || imageMode == 17 || imageMode == 15 || imageMode == 8 || imageMode == 65;
    }

    public void onExternalClick(@Nullable View _view) {
        mAdViewMonitor.onExternalClick(_view);
    }

    public void onExternalClose(int type, String info) {
        mAdViewMonitor.onExternalClose(type, info);
    }

    public void onExternalExposed() {
        mAdViewMonitor.onExternalExposed();
    }

    public void onExternalMarketDetailStarted() {
        mAdViewMonitor.onExternalMarketDetailStarted();
    }

    public void onExternalRewardArrived(@NonNull AdInteractionListener.RewardInfo info) {
        mAdViewMonitor.onExternalRewardArrived(info);
    }

    /**
     * A pause reports its position to the monitor as external progress, while
     * onPlayPositionChanged below goes to onPlayProgress instead.
     */
    public void onPlayPause(long position, long duration) {
        mAdViewMonitor.onExternalProgress(position, duration);
    }

    public void onPlayPositionChanged(long position, long duration) {
        mAdViewMonitor.onPlayProgress(position, duration);
    }

    /**
     * Removes by equals only after containInterceptor confirms membership; a null or absent
     * interceptor gives false. Both methods take the same lock, and Java monitors are reentrant,
     * so the nested call does not block.
     */
    public synchronized boolean removeActionInterceptor(@Nullable FeedActionInterceptor actionInterceptor) {
        if (containInterceptor(actionInterceptor)) {
            return this.mActionInterceptorList.remove(actionInterceptor);
        }
        return false;
    }

    public void setAdInteractionListener(final AdInteractionListener adInteractionListener) {
        mAdViewMonitor.setAdInteractionListener(adInteractionListener);
    }

    public void setAdUid(String adUid) {
        this.mAdUid = adUid;
    }

    /**
     * Returns the value last given to setAdUid; getInvalidReason treats a null or empty uid as
     * invalid.
     */
    @NonNull
    @Override
    public String getAdUid() {
        return mAdUid;
    }

    public void setDirectDownloadEnable(boolean directDownloadEnable) {
        this.mDirectDownloadEnable = directDownloadEnable;
    }

    public void setGroupAds(List<UniqueAd> groupAds) {
        this.mGroupAds = groupAds;
    }

    /**
     * 设置互动信息
     */
    public void setInteraction(InteractionImpl interaction) {
        mAdViewMonitor.setInteraction(interaction);
    }

    public void setSubItems(List<UniqueAd> subItems) {
        this.mSubItems = subItems;
    }

    /**
     * Stores the map on the native ad's mutable info rather than on this wrapper.
     */
    @Override
    public void setTransparent(Map<String, String> transparent) {
        mNativeAd.getMutableInfo().setAppTransparent(transparent);
    }

    @Override
    public String toString() {
        return "FeedAd{" +
                "adUid='" + getAdUid() + '\'' +
                ", nativeAd=" + mNativeAd.toSimpleString() +
                '}';
    }

    /**
     * The native ad's own reason takes precedence, and the uid is checked only when there is none.
     * A null result means neither check found a problem.
     */
    public String getInvalidReason() {
        String reason = mNativeAd.getInvalidReason();
        if (!TextUtils.isEmpty(reason)) {
            return reason;
        }
        return TextUtils.isEmpty(mAdUid) ? "FeedAd mAdUid is empty" : null;
    }

    /**
     * Links the native ad back to this wrapper, then creates a monitor that is given this wrapper.
     */
    public FeedAdImpl(@NonNull FeedNativeAdImpl source) {
        this.mNativeAd = source;
        this.mNativeAd.getMutableInfo().setUniqueAd(this);
        this.mAdViewMonitor = new AdViewMonitor(this);
    }

    /**
     * Same linking as above, but uses a monitor supplied by the caller instead of creating one.
     */
    public FeedAdImpl(@NonNull FeedNativeAdImpl source, @NonNull AdViewMonitor adViewMonitor) {
        this.mNativeAd = source;
        this.mNativeAd.getMutableInfo().setUniqueAd(this);
        this.mAdViewMonitor = adViewMonitor;
    }

    @Override
    @NonNull
    public FeedNativeAdImpl getNativeAd() {
        return mNativeAd;
    }

    /**
     * Always DOWNLOAD_TYPE_DIRECT here, independent of isDirectDownloadEnable.
     */
    public int getDownloadType() {
        return DOWNLOAD_TYPE_DIRECT;
    }

    /**
     * Only the root view becomes clickable here. The optional rect is passed to the monitor with
     * no player view, unlike the template overload.
     */
    public void bindView(@NonNull NativeAdvanceAdView adView, @Nullable Rect node) {
        final View.OnClickListener listener = getOnClickListener();
        ViewUtilities2.setClickListener(adView, listener);
        ViewUtilities2.setClickableState(adView, listener != null);
        mAdViewMonitor.bindView(adView, node, null);
    }

    /**
     * Routes a programmatic click through the same monitor handler used by real taps.
     */
    public void performClick(@NonNull View clickView) {
        LogTool.d(TAG, "performClick: " + clickView);
        mAdViewMonitor.onClick(clickView);
    }

    public void bindPlayerView(@Nullable PlayerView playerView) {
        mAdViewMonitor.bindPlayerView(playerView);
    }

    public synchronized boolean containInterceptor(@Nullable FeedActionInterceptor actionInterceptor) {
        if (actionInterceptor != null && mActionInterceptorList.contains(actionInterceptor)) {
            return true;
        }
        return false;
    }

    /**
     * Removes only the first interceptor whose priority matches and returns at once, so the
     * for-each iterator is never advanced after the list changes. Entries that are not
     * FeedActionInterceptor are skipped.
     */
    public synchronized boolean removeActionInterceptor(int typeWithPriority) {
        for (ActionInterceptor tmpFeedActionInterceptor : mActionInterceptorList) {
            if (tmpFeedActionInterceptor instanceof FeedActionInterceptor
                    && ((FeedActionInterceptor) tmpFeedActionInterceptor).getTypeWithPriority() == typeWithPriority) {
                this.mActionInterceptorList.remove(tmpFeedActionInterceptor);
                return true;
            }
        }
        return false;
    }

    /**
     * True only when interactive info exists and its type is 2.
     */
    @Override
    public boolean isBrokenWindow() {
        Interactive interactive = mNativeAd.getInteractive();
        return interactive != null && interactive.getType() == 2;
    }

    /**
     * Only logs the activity and reports false; this class shows nothing.
     */
    public boolean showFullScreen(@NonNull Activity activity) {
        LogTool.i(TAG, "showFullScreen: " + activity);
        return false;
    }

    /**
     * Null when the native ad has no app info.
     */
    @Override
    @Nullable
    public String getPackageName() {
        AppInfoImpl appInfo = mNativeAd.getAppInfo();
        return appInfo != null ? appInfo.getPackageName() : null;
    }
}
