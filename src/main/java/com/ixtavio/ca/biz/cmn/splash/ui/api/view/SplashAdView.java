package com.ixtavio.ca.biz.cmn.splash.ui.api.view;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

/**
 * Base of the splash ad views: it lays out the splash (content, logo band, ad mark, skip button
 * and the interaction prompts), binds the feed ad to itself, and tells the host when the splash
 * closes and why.
 */
public abstract class SplashAdView extends NativeAdTemplateView {

    /** The host's side: the splash is done (code 0 skipped or clicked, 10002 played out, 10001 failed). */
    public interface OnCloseListener {
        void onClose(int code, String msg);
    }

    /** The kind of material the splash shows (picture or video), as the factory made it for. */
    public final int materialType;
    @Nullable
    private OnCloseListener onCloseListener;

    public SplashAdView(@NonNull Context context, int materialType) {
        super(context);
        this.materialType = materialType;
        LayoutInflater.from(context).inflate(R.layout.splash_ad_view, this, true);
    }

    public void setOnCloseListener(@Nullable OnCloseListener listener) {
        onCloseListener = listener;
    }

    /** Binds the ad to this view: its clicks and exposure are the ad's. */
    public void bindData(@NonNull FeedAd feedAd, @NonNull AdConfigs adConfigs) {
        feedAd.bindView(this);
    }

    public void onClose(int code, String msg) {
        if (onCloseListener != null) {
            onCloseListener.onClose(code, msg);
        }
    }

    /** Whether the bound ad can still be shown. */
    public abstract boolean isValid();
}
