// Stand-in for the ByteDance CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. No
// ad server is reached: every load answers "no ad" (TTAdSdk.NO_AD) unless a test's own call to
// TTAdSdk.fillForTests gives ads to serve. Callbacks arrive on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** A template ad a test gave: render() lays out its view and reports the render and the show. */
public class TTNativeExpressAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final View view;
    private final int imageMode;
    private AdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    public TTNativeExpressAd(View view, int imageMode) {
        this.view = view;
        this.imageMode = imageMode;
    }

    public int getImageMode() {
        return imageMode;
    }

    public View getExpressAdView() {
        return destroyed ? null : view;
    }

    public void setExpressInteractionListener(AdInteractionListener l) {
        interactionListener = l;
    }

    public void setVideoAdListener(ExpressVideoAdListener l) {
        videoListener = l;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        final AdInteractionListener l = interactionListener;
        TTAdSdk.post(() -> {
            if (l == null) {
                return;
            }
            if (destroyed || view == null) {
                l.onRenderFail(view, "ad destroyed", -1);
                return;
            }
            l.onRenderSuccess(view, view.getWidth(), view.getHeight());
            view.setOnClickListener(v -> l.onAdClicked(v, 0));
            l.onAdShow(view, 0);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
