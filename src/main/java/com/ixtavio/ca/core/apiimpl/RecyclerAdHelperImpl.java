package com.ixtavio.ca.core.apiimpl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.VideoController;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.TemplateNativeAdView;

/**
 * Lets a list show the ads of one FeedAdNative: each image mode the factory supports gets its own
 * item view type, counted from the start index, and one more type holds ads of any other mode
 * (its holder stays empty). A helper built with a reused one also finds the ads the reused one
 * holds.
 */
public class RecyclerAdHelperImpl {
    private static final String TAG = "RecyclerAdHelperImpl";
    private static final int DEFAULT_ITEM_VIEW_TYPE_START_INDEX = 1000;
    private static final int[] NO_IMAGE_MODES = new int[0];

    private final FeedAdNative mAdNative;
    private final AbsAdViewFactory mAdViewFactory;
    private final int mItemViewTypeStartIndex;
    private final int[] mImageModes;
    @Nullable
    private final RecyclerAdHelperImpl mReuseHelper;

    public RecyclerAdHelperImpl(@NonNull FeedAdNative ad, @NonNull AbsAdViewFactory adViewFactory,
                                @NonNull AdInteractionListener listener, @NonNull AdConfigs adConfigs) {
        this(ad, adViewFactory, DEFAULT_ITEM_VIEW_TYPE_START_INDEX, listener, adConfigs, null);
    }

    public RecyclerAdHelperImpl(@NonNull FeedAdNative ad, @NonNull AbsAdViewFactory adViewFactory,
                                int itemViewTypeStartIndex, @NonNull AdInteractionListener listener,
                                @NonNull AdConfigs adConfigs, @Nullable RecyclerAdHelperImpl reuseHelper) {
        mAdNative = ad;
        mAdViewFactory = adViewFactory;
        mItemViewTypeStartIndex = itemViewTypeStartIndex;
        int[] modes = adViewFactory.getSupportImageModes();
        mImageModes = modes != null ? modes : NO_IMAGE_MODES;
        mReuseHelper = reuseHelper;
        adViewFactory.setup(ad, listener, adConfigs, 1);
    }

    @Nullable
    private FeedAd findAd(String adUid) {
        FeedAd ad = adUid != null ? mAdNative.findFeedAd(adUid, false) : null;
        if (ad == null && mReuseHelper != null) {
            ad = mReuseHelper.findAd(adUid);
        }
        return ad;
    }

    public void bindHolderView(View view, String adUid) {
        FeedAd ad = findAd(adUid);
        if (ad == null || !(view instanceof TemplateNativeAdView)) {
            LogTool.w(TAG, "bindHolderView: no ad or not a holder, adUid = " + adUid);
            return;
        }
        View templateView = ((TemplateNativeAdView) view).getTemplateView();
        if (templateView != null) {
            mAdViewFactory.bindHolderView(templateView, ad);
        }
    }

    public boolean containsAdUid(String adUid) {
        return findAd(adUid) != null;
    }

    public boolean containsItemViewType(int itemViewType) {
        return itemViewType >= mItemViewTypeStartIndex
                && itemViewType < mItemViewTypeStartIndex + getItemViewTypeCount();
    }

    @NonNull
    public TemplateNativeAdView createHolderView(@NonNull ViewGroup parent, int itemViewType) {
        return createHolderView(parent, itemViewType, null);
    }

    /**
     * A given requestAdView is used as the template; else the factory makes the template of the
     * type's image mode.
     */
    @NonNull
    public TemplateNativeAdView createHolderView(@NonNull ViewGroup parent, int itemViewType,
                                                 @Nullable View requestAdView) {
        View templateView = requestAdView;
        int slot = itemViewType - mItemViewTypeStartIndex;
        if (templateView == null && slot >= 0 && slot < mImageModes.length) {
            templateView = mAdViewFactory.createAdView(parent, mImageModes[slot]);
        }
        return new TemplateNativeAdView(parent.getContext(), itemViewType, templateView);
    }

    /**
     * The type of the ad's image mode; an unknown ad or mode gets the last type, whose holder
     * stays empty.
     */
    public int getItemViewType(String adUid) {
        FeedAd ad = findAd(adUid);
        if (ad != null) {
            int mode = ad.getImageMode();
            for (int i = 0; i < mImageModes.length; i++) {
                if (mImageModes[i] == mode) {
                    return mItemViewTypeStartIndex + i;
                }
            }
        }
        return mItemViewTypeStartIndex + mImageModes.length;
    }

    public int getItemViewTypeCount() {
        return mImageModes.length + 1;
    }

    public int getItemViewTypeStartIndex() {
        return mItemViewTypeStartIndex;
    }

    @Nullable
    public VideoController getVideoController(String adUid) {
        FeedAd ad = findAd(adUid);
        return ad != null ? ad.getVideoController() : null;
    }
}
