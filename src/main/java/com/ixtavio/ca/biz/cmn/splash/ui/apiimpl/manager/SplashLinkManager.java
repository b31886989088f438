package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.ISplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.params.RoundCornerParams;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

/**
 * One per process: what the splash ad hands over to. The ad loader names the linked feed ad's uid,
 * the host gives the view showing it and the corners the hand-over animation rounds to; a splash
 * linker reads them and clears them when it is released.
 */
public final class SplashLinkManager implements ISplashLinkManager {
    private static final SplashLinkManager INSTANCE = new SplashLinkManager();

    private volatile String linkAdUid = "";
    @Nullable
    private volatile NativeAdTemplateView linkAdView;
    @Nullable
    private volatile RoundCornerParams linkAniRoundCorner;

    private SplashLinkManager() {
    }

    public static SplashLinkManager getInstance() {
        return INSTANCE;
    }

    public String getLinkAdUid() {
        return linkAdUid;
    }

    @Override
    public void setLinkAdUid(String adUid) {
        linkAdUid = adUid != null ? adUid : "";
    }

    @Nullable
    public NativeAdTemplateView getLinkAdView() {
        return linkAdView;
    }

    public void setLinkAdView(@Nullable NativeAdTemplateView view) {
        linkAdView = view;
    }

    @Nullable
    public RoundCornerParams getLinkAniRoundCorner() {
        return linkAniRoundCorner;
    }

    public void setLinkAniRoundCorner(@Nullable RoundCornerParams params) {
        linkAniRoundCorner = params;
    }
}
