/*
 * Abstract base that wires a FeedAdNative into a RecyclerAdHelper, together with subclass-supplied
 * AdConfigs and an AbsAdViewFactory. It also keeps an AdActionHandler that the helper receives as
 * its interaction listener. The handler fans click, show and close events out to listeners that
 * callers register and remove through this class. Callers such as AdSdkHelperRender reach the
 * RecyclerAdHelper through getViewHelper and subscribe through addActionCallBack.
 */
package com.heytap.common.ad.cavideo.longdetail.common;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.common.ad.bean.AdDesignThemeRes;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.RecyclerAdHelper;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.params.AdShownContext;

import java.util.Map;

public abstract class AbsAdSdkHelper {
    private final FeedAdNative mAdModel;
    private final RecyclerAdHelper mViewHelper;

    private final AdActionHandler mAdActionHandler;
    private final AdConfigs mAdConfigs;

    private final AbsAdViewFactory mViewFactory;

    /**
     * The abstract init methods run from this constructor before any subclass field initializers
     * or constructor body, so overrides must not rely on subclass instance state. mViewHelper is
     * built last because it needs the model, factory, handler and configs to be assigned first.
     */
    public AbsAdSdkHelper(Context context, FeedAdNative feedAdNative) {
        mAdActionHandler = new AdActionHandler();
        mAdConfigs = initAdConfigs();
        mViewFactory = initViewFactory();
        mAdModel = feedAdNative;
        mViewHelper = new RecyclerAdHelper(mAdModel, mViewFactory, 10000,
                mAdActionHandler, mAdConfigs);
    }
    public abstract AdConfigs initAdConfigs();

    public abstract AbsAdViewFactory initViewFactory();

    public void setDesignThemeRes(AdDesignThemeRes designThemeRes){

    }

    public void addActionCallBack(AdInteractionListener actionCallBack) {
        mAdActionHandler.addActionCallBack(actionCallBack);
    }

    public void removeActionCallBack(AdInteractionListener actionCallBack) {
        mAdActionHandler.removeActionCallBack(actionCallBack);
    }

    public void clearActionCallBack() {
        mAdActionHandler.clearActionCallBack();
    }

    /**
     * Lets code outside the SDK push a close event through the same fan-out, so every registered
     * listener sees it as if the SDK had reported it.
     */
    public void onAllAdClose(View interactiveView, UniqueAd adInfo, int reason, String message, Map<String, String> ext) {
        mAdActionHandler.onAdClose(interactiveView, adInfo, reason, message, ext);
    }


    /**
     * Inner, not static, with a private constructor, so only the enclosing helper creates it.
     * Listeners are stored in a WeakObserverList.
     */
    public class AdActionHandler extends AdInteractionListener {
        private final WeakObserverList<AdInteractionListener> mObserverList = new WeakObserverList<>();

        private AdActionHandler() {
        }

        @Override
        public void onAdClick(@NonNull View interactiveView, @NonNull UniqueAd adInfo, @Nullable Map<String, String> ext) {
            // Click, close and show are each forwarded to every registered observer in iteration
            // order.
            for (AdInteractionListener observer : mObserverList) {
                observer.onAdClick(interactiveView, adInfo, ext);
            }
        }


        @Override
        public void onAdClose(@NonNull View interactiveView, @NonNull UniqueAd adInfo, int reason, String message, @Nullable Map<String, String> ext) {
            for (AdInteractionListener observer : mObserverList) {
                observer.onAdClose(interactiveView, adInfo, reason, message, ext);
            }
        }

        @Override
        public void onAdShow(@NonNull View interactiveView, @NonNull UniqueAd adInfo, @Nullable Map<String, String> ext) {

            for (AdInteractionListener observer : mObserverList) {
                observer.onAdShow(interactiveView, adInfo, ext);
            }
        }

        @Override
        public void onAdRequestShownContext(@NonNull View interactiveView, @NonNull UniqueAd adInfo, @NonNull AdShownContext shownContext, @Nullable Map<String, String> ext) {
            // This event and openDeeplink are not forwarded to observers; they only use the base
            // AdInteractionListener behavior.
            super.onAdRequestShownContext(interactiveView, adInfo, shownContext, ext);
        }

        @Override
        public int openAdvertorialH5(@NonNull View interactiveView, @NonNull UniqueAd adInfo, String url, @Nullable Map<String, String> ext) {
            // Returns 0 without calling super or any observer, so registered listeners never see
            // this event.
            return 0;
        }

        @Override
        public int openDeeplink(@NonNull View view, @NonNull UniqueAd adObject, String url, @Nullable Map<String, String> ext) {
            return super.openDeeplink(view, adObject, url, ext);
        }

        public void addActionCallBack(AdInteractionListener actionCallBack) {
            mObserverList.addObserver(actionCallBack);
        }

        public void removeActionCallBack(AdInteractionListener actionCallBack) {
            mObserverList.delObserver(actionCallBack);
        }

        public void clearActionCallBack() {
            // Drops every registration at once, including listeners that render objects would
            // otherwise remove one by one on recycle.
            mObserverList.clear();
        }

    }

    public AbsAdViewFactory getViewFactory() {
        return mViewFactory;
    }

    /**
     * Shared by every render built on this helper; it was created once in the constructor and is
     * never replaced.
     */
    public RecyclerAdHelper getViewHelper() {
        return mViewHelper;
    }
}
