/*
 * Adapts an AbsAdSdkHelper to the ICaVideoAdRender interface. View creation, view-type lookup,
 * binding and video-controller lookup all go to the helper's RecyclerAdHelper, keyed by
 * otherUniqueKey. When shouldAddActionCallback is set, binding registers a close listener on the
 * helper and onViewRecycled removes it. The listener logs each close and shows a toast unless the
 * reason code is excluded.
 */
package com.heytap.common.ad.cavideo.longdetail;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.common.ad.cavideo.CaAdInteractionListener;
import com.heytap.common.ad.cavideo.ICaVideoAdRender;
import com.heytap.common.ad.cavideo.longdetail.common.AbsAdSdkHelper;
import com.heytap.common.utils.StringExtendsKt;
import com.dalreren.perftest.Logger3;
import com.ixtavio.feed.api.VideoController;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.view.TemplateNativeAdView;

import java.util.Map;

public class AdSdkHelperRender implements ICaVideoAdRender {
    private static final String TAG = "AdSdkHelperRender";
    /**
     * Decides whether this render subscribes to the helper's interaction events; when false, bind
     * and recycle do not touch the callback list.
     */
    private final boolean shouldAddActionCallback;
    private final AbsAdSdkHelper adSdkHelper;
    @Override
    public void bindAdData(@NonNull View convertView, @NonNull String otherUniqueKey) {

        if (shouldAddActionCallback) {
            adSdkHelper.addActionCallBack(adInteractionListener);
        }
        // The listener is added before the view is bound, so it is registered by the time the
        // bound view can raise a close.
        adSdkHelper.getViewHelper().bindHolderView(convertView, otherUniqueKey);
    }


    /**
     * With the flag set, each recycle should follow a bind so the listener added there is removed;
     * otherwise the helper's list keeps it.
     */
    public void onViewRecycled() {
        if (shouldAddActionCallback) {
            adSdkHelper.removeActionCallBack(adInteractionListener);
        }
    }

    /**
     * adInteractionListener is an instance initializer, so it is already assigned when this body
     * runs, even though it is declared further down.
     */
    public AdSdkHelperRender(AbsAdSdkHelper sdkHelper, boolean shouldAddActionCallback) {
        this.adSdkHelper = sdkHelper;
        this.shouldAddActionCallback = shouldAddActionCallback;
    }


    @NonNull
    @Override
    public TemplateNativeAdView createView(@NonNull ViewGroup parent, @NonNull String otherUniqueKey) {
        // The holder type comes from the same key lookup as getItemViewType, so createView and
        // getItemViewType agree for a given key.
        return adSdkHelper.getViewHelper().createHolderView(parent, getItemViewType(otherUniqueKey));
    }

    @Override
    public int getItemViewType(@NonNull String otherUniqueKey) {
        return adSdkHelper.getViewHelper().getItemViewType(otherUniqueKey);
    }

    @Nullable
    @Override
    public VideoController getVideoController(@NonNull String otherUniqueKey) {
        // May return null, as the annotation allows, for example when the helper has no controller
        // for the key.
        return adSdkHelper.getViewHelper().getVideoController(otherUniqueKey);
    }


    /** 监听ad sdk 的关闭回调事件 */
    private final CaAdInteractionListener adInteractionListener = new CaAdInteractionListener() {

        @Override
        public void onAdClose(@NonNull View interactiveView, @NonNull UniqueAd adInfo, int reason, String message, @Nullable Map<String, String> ext) {
            // Logs every close, including the reasons for which no toast is shown.
            Logger3.log(TAG, "onAdClose: reasonCode=%d  reasonMsg=%s ", reason, message);
            // 关闭原因为 10001 时不弹提示
            if (reason != 10001) {
                StringExtendsKt.toastEx(2131951719);
            }
        }
    };

}
