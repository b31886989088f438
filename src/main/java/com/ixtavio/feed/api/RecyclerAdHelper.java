/*
 * Wraps RecyclerAdHelperImpl for list adapters that mix feed ads with other rows, and every method
 * delegates to the single implementation built in the constructor. The constructors differ in the
 * view factory type, the first item view type number, and an optional helper whose implementation
 * is passed on for reuse. The methods are linked by ad uid and item view type: getItemViewType
 * maps a uid to a type, containsItemViewType tells whether a type belongs to this helper,
 * createHolderView builds a row for that type, and bindHolderView attaches an ad to a view by uid.
 */
package com.ixtavio.feed.api;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.apiimpl.RecyclerAdHelperImpl;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.TemplateNativeAdView;

public class RecyclerAdHelper {
    private final RecyclerAdHelperImpl mRecyclerAdHelper;

    /**
     * Leaves the first item view type to the implementation's default, with no reuse helper.
     */
    public RecyclerAdHelper(@NonNull FeedAdNative ad, @NonNull AdViewFactory adViewFactory,
                            @NonNull AdInteractionListener listener, @NonNull AdConfigs adConfigs) {
        mRecyclerAdHelper = new RecyclerAdHelperImpl(ad, adViewFactory, listener, adConfigs);
    }

    public RecyclerAdHelper(@NonNull FeedAdNative ad, @NonNull AdViewFactory adViewFactory,
                            int itemViewTypeStartIndex,
                            @NonNull AdInteractionListener listener, @NonNull AdConfigs adConfigs) {
        // itemViewTypeStartIndex sets where this helper's item view types begin, so they can be
        // kept apart from the host adapter's own types; null means nothing is reused.
        mRecyclerAdHelper = new RecyclerAdHelperImpl(ad, adViewFactory, itemViewTypeStartIndex,
                        listener, adConfigs, null);
    }

    public RecyclerAdHelper(@NonNull FeedAdNative ad, @NonNull AbsAdViewFactory adViewFactory,
                            @NonNull AdInteractionListener listener, @NonNull AdConfigs adConfigs) {
        mRecyclerAdHelper = new RecyclerAdHelperImpl(ad, adViewFactory, listener, adConfigs);
    }

    public RecyclerAdHelper(@NonNull FeedAdNative ad, @NonNull AbsAdViewFactory adViewFactory,
                            int itemViewTypeStartIndex,
                            @NonNull AdInteractionListener listener, @NonNull AdConfigs adConfigs) {
        mRecyclerAdHelper = new RecyclerAdHelperImpl(ad, adViewFactory, itemViewTypeStartIndex,
                        listener, adConfigs, null);
    }

    public RecyclerAdHelper(@NonNull FeedAdNative ad, @NonNull AbsAdViewFactory adViewFactory,
                            @NonNull AdInteractionListener listener, @NonNull AdConfigs adConfigs,
                            @Nullable RecyclerAdHelper reuseHelper) {
        // This overload always starts item view types at 0 and passes on only the implementation
        // inside reuseHelper, or null when none is given.
        mRecyclerAdHelper = new RecyclerAdHelperImpl(ad, adViewFactory,
                        0, listener, adConfigs, reuseHelper != null ? reuseHelper.mRecyclerAdHelper : null);
    }

    public void bindHolderView(View view, String adUid) {
        mRecyclerAdHelper.bindHolderView(view, adUid);
    }

    public boolean containsAdUid(String adUid) {
        return mRecyclerAdHelper.containsAdUid(adUid);
    }

    /**
     * Lets an adapter tell whether a view type it receives should be handed to createHolderView.
     */
    public boolean containsItemViewType(int itemViewType) {
        return mRecyclerAdHelper.containsItemViewType(itemViewType);
    }

    @NonNull
    public TemplateNativeAdView createHolderView(@NonNull ViewGroup parent, int itemViewType) {
        return mRecyclerAdHelper.createHolderView(parent, itemViewType);
    }

    /**
     * requestAdView is passed on unchanged to the implementation and may be null.
     */
    @NonNull
    public TemplateNativeAdView createHolderView(@NonNull ViewGroup parent, int itemViewType,
                                                 @Nullable View requestAdView) {
        return mRecyclerAdHelper.createHolderView(parent, itemViewType, requestAdView);
    }

    public int getItemViewType(String adUid) {
        return mRecyclerAdHelper.getItemViewType(adUid);
    }

    /**
     * Together with getItemViewTypeStartIndex this gives the block of view type numbers this
     * helper may return.
     */
    public int getItemViewTypeCount() {
        return mRecyclerAdHelper.getItemViewTypeCount();
    }

    public int getItemViewTypeStartIndex() {
        return mRecyclerAdHelper.getItemViewTypeStartIndex();
    }

    /**
     * Returns null when the implementation has no video controller for the given uid.
     */
    @Nullable
    public VideoController getVideoController(String adUid) {
        return mRecyclerAdHelper.getVideoController(adUid);
    }
}
