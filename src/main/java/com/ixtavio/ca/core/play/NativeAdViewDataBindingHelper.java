/*
 * Binds one native ad's data (title, images, video, ad flag, logo, buttons and close control) onto
 * views supplied by the caller. setFeedAd must come before any bind call: every bind method reads
 * the current ad field and returns without doing anything while it is null. setAdConfigs is
 * optional, and a null config leaves defaults in place. A click on the close view leads either
 * through the feedback flow or directly to onClose, which marks the ad closed, may hide the
 * container, and notifies the ad's interaction listener.
 */
package com.ixtavio.ca.core.play;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.VideoCacheManager;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.params.ImageLoader;
import com.ixtavio.feed.api.view.AnimatorPlayerView;
import com.ixtavio.feed.api.view.AppInfoView;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.BlockingTag;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.List;

/**
 * 将原生广告数据绑定到各个视图
 */

public class NativeAdViewDataBindingHelper {

    /**
     * The application context is stored, not the one passed in, and is used for video caching,
     * stats and feedback calls.
     */
    private final Context context;
    /**
     * Stays null until setFeedAd is called; each bind method first copies this field into a local
     * variable and checks it for null.
     */
    private FeedAdImpl feedAd;
    private final ViewGroup container;
    /**
     * When this is null, defaults apply: the blocking dialog path is used, the container is hidden
     * on close, images are shown for 8000 ms, and the player's mute and keep-screen-on settings
     * are left unchanged.
     */
    private AdConfigs adConfigs;

    public NativeAdViewDataBindingHelper(@NonNull Context context, @NonNull ViewGroup container) {
        this.context = context.getApplicationContext();
        this.container = container;
    }

    public void bindTitle(@Nullable TextView view) {
        FeedAdImpl feedAd = this.feedAd;
        if (view == null || feedAd == null) {
            return;
        }

        view.setText(feedAd.getNativeAd().getTitle());
    }

    public void bindSubTitle(@Nullable TextView view) {
        FeedAdImpl feedAd = this.feedAd;
        if (view == null || feedAd == null) {
            return;
        }

        view.setText(feedAd.getNativeAd().getSubTitle());
    }

    public void setFeedAd(@NonNull FeedAd feedAd) {
        // The cast throws ClassCastException for any FeedAd that is not a FeedAdImpl.
        this.feedAd = (FeedAdImpl) feedAd;
    }

    public void setAdConfigs(@Nullable AdConfigs adConfigs) {
        this.adConfigs = adConfigs;
    }

    public void bindMainImage(@Nullable ImageView view, @Nullable ImageLoader.Options options) {
        FeedAdImpl feedAd = this.feedAd;
        if (view == null || feedAd == null) {
            return;
        }

        FeedNativeAdImpl nativeAd = feedAd.getNativeAd();
        int imageMode = feedAd.getImageMode();
        // For the listed image modes, the first material, if there is one, is loaded into the
        // view. Every other mode leaves the view hidden at the next step.
        boolean image = imageMode == 1
                || imageMode == 2
                || imageMode == 16
                || imageMode == 5
                || imageMode == 36
                || imageMode == 86
                || imageMode == 1036;

        if (image) {
            if (nativeAd.getMaterials() != null && !nativeAd.getMaterials().isEmpty()) {
                Material material = nativeAd.getMaterials().get(0);
                bindMaterial(view, material, options);
            }
        }

        setVisibilityAll(image ? View.VISIBLE : View.GONE, view);

        // 模式 38 时绑定第二个素材
        if (imageMode == 38) {
            if (nativeAd.getMaterials() != null && nativeAd.getMaterials().size() > 1) {
                Material material = nativeAd.getMaterials().get(1);
                bindMaterial(view, material, options);
                setVisibilityAll(View.VISIBLE, view);
            }
        }
    }

    public void bindThreeImages(@Nullable ImageView view1,
                                @Nullable ImageView view2,
                                @Nullable ImageView view3,
                                @Nullable ImageLoader.Options options) {
        FeedAdImpl feedAd = this.feedAd;
        if (feedAd == null) {
            return;
        }

        int imageMode = feedAd.getImageMode();
        boolean image = imageMode == 3
                || imageMode == 37;
        if (image) {
            FeedNativeAdImpl nativeAd = feedAd.getNativeAd();
            // With fewer than three materials, nothing is loaded, but in modes 3 and 37 the three
            // views are still made visible below.
            if (nativeAd.getMaterials() != null && nativeAd.getMaterials().size() >= 3) {
                if (view1 != null) {
                    Material material = nativeAd.getMaterials().get(0);
                    bindMaterial(view1, material, options);
                }
                if (view2 != null) {
                    Material material = nativeAd.getMaterials().get(1);
                    bindMaterial(view2, material, options);
                }
                if (view3 != null) {
                    Material material = nativeAd.getMaterials().get(2);
                    bindMaterial(view3, material, options);
                }
            }
        }
        setVisibilityAll(image ? View.VISIBLE : View.GONE, view1, view2, view3);
    }


    public void bindVideo(PlayerView view, @Nullable ImageLoader.Options options) {
        FeedAdImpl feedAd = this.feedAd;
        if (view == null || feedAd == null) {
            return;
        }

        AdConfigs adConfigs = this.adConfigs;
        FeedNativeAdImpl nativeAd = feedAd.getNativeAd();
        boolean videoMode = feedAd.isVideoMode();
        if (videoMode) {
            PlayerView playerView = view;
            // The player is released before setUp, so any earlier content on the view is dropped
            // before the new URL is set.
            playerView.release();
            if (nativeAd.getMaterials() != null && !nativeAd.getMaterials().isEmpty()) {
                Material material = nativeAd.getMaterials().get(0);
                if (material != null && material.isValid()) {
                    String videoUrl = material.getUrl();
                    // The URL goes through the video cache proxy only for sky-full ads that are
                    // not splash ads, and only that case calls prepare() once setup is done.
                    boolean enableProxy = feedAd.isSkyFullAd() && !feedAd.getNativeAd().getExtraInfo().isSplashAd();
                    if (enableProxy) {
                        videoUrl = VideoCacheManager.getInstance(context).getVideoProxyUrl(videoUrl);
                    }

                    Material videoCover = nativeAd.getVideoCover();
                    playerView.setThumbnailOptions(options);
                    playerView.setUp(videoUrl, videoCover != null ? videoCover.getUrl() : null, null);
                    if (adConfigs != null) {
                        playerView.setPlayWithMute(adConfigs.playWithMute);
                        playerView.setKeepScreenOnWhenPlaying(adConfigs.keepScreenOnWhenPlaying);
                    }
                    bindPlayerView(view);
                    if (enableProxy) {
                        playerView.prepare();
                    }
                }
            }
        }
        setVisibilityAll(videoMode ? View.VISIBLE : View.GONE, view);

        // 绑定 动图
        if (view instanceof AnimatorPlayerView) {
            LogTool.d("NativeAdViewDataBindingHelper", "bindData: AnimatorPlayerView");
            AnimatorPlayerView animatorPlayerView = (AnimatorPlayerView) view;
            // For example, an interactive of type 2 with a mat duration of 3 and an appear
            // countdown of 2 gives 3000 + 2000 = 5000 ms.
            long imageDuration = getDisplayDuration(adConfigs, nativeAd);
            if (imageDuration > 0) {
                animatorPlayerView.setVisibility(View.VISIBLE);
                animatorPlayerView.setUp(imageDuration);
                bindPlayerView(view);
            } else {
                animatorPlayerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载图片, url 为 null 时按空字符串加载
     *
     * @param view    要加载图片的 view
     * @param url     图片地址
     * @param options 图片options
     */
    public void loadImageOrEmpty(@NonNull ImageView view, @Nullable String url, @Nullable ImageLoader.Options options) {
        if (url == null) {
            url = "";
        }

        Providers.getInstance(view.getContext())
                .getImageLoader()
                .loadImage(
                        view,
                        url,
                        options
                );
    }

    /**
     * This empty public hook is called after a player view has been set up, so a subclass can
     * override it to act on the bound player.
     */
    public void bindPlayerView(PlayerView playerView) {
    }


    /**
     * 加载素材
     *
     * @param view     要加载素材的 view
     * @param material 素材
     */
    private void bindMaterial(@Nullable ImageView view, @Nullable Material material, @Nullable ImageLoader.Options options) {
        if (view == null) {
            return;
        }

        // A null or invalid material still sends the view to the image loader, with an empty URL,
        // rather than leaving it untouched.
        if (material == null || !material.isValid()) {
            loadImage2(view, "", options);
            return;
        }

        String url = material.getUrl();
        loadImage2(view, url, options);
    }

    /**
     * Every material load goes through this public method, so a subclass can override it to change
     * how all ad images are loaded.
     */
    public void loadImage2(@NonNull ImageView view, @Nullable String url, @Nullable ImageLoader.Options options) {
        loadImageOrEmpty(view, url, options);
    }

    private long getDisplayDuration(AdConfigs configs, FeedNativeAd ad) {
        if (ad != null) {
            Interactive interactive = ad.getInteractive();
            // Only interactives of type 2 derive the duration from their own values, both
            // multiplied by 1000. All other cases use the configured imageDuration, or 8000 when
            // there is no config.
            if (interactive != null && interactive.getType() == 2) {
                return interactive.getBrokenWindowMatDuration() * 1000L
                        + interactive.getBrokenWindowAppearCountDown() * 1000L;
            }
        }

        return configs != null ? configs.imageDuration : 8 * 1000L;
    }

    public void bindInteractionButton(@Nullable InteractionButton button) {
        FeedAdImpl ad = this.feedAd;
        if (button != null && ad != null) {
            // The container is passed along with the ad, so the button can bind against the whole
            // ad view.
            button.bindData(ad, container);
        }
    }

    public void bindAdFlag(@Nullable TextView view) {
        FeedAdImpl ad = this.feedAd;
        if (view != null && ad != null) {
            String adFlagText = ad.getNativeAd().getAdFlagText();
            view.setText(adFlagText);
            // An empty or null flag text hides the view instead of showing a blank label.
            view.setVisibility(TextUtils.isEmpty(adFlagText) ? View.GONE : View.VISIBLE);
        }
    }

    public void bindBrandLogo(@Nullable ImageView view, @Nullable ImageLoader.Options options) {
        FeedAdImpl ad = this.feedAd;
        if (view != null && ad != null) {
            bindMaterial(view, ad.getNativeAd().getBrandLogo(), options);
        }
    }

    public void bindCloseView(@Nullable final View closeView) {
        final FeedAdImpl ad = this.feedAd;
        if (closeView == null || ad == null) {
            return;
        }

        boolean showBlockingDialog = shouldShowBlockingDialog();

        if (showBlockingDialog) {
            List<BlockingTag> blockingTags = ad.getNativeAd().getBlockingTags();
            // When the blocking dialog path is in use but the ad has no blocking tags, the close
            // view is hidden, so there is no way to close this ad from it.
            if (blockingTags != null && !blockingTags.isEmpty()) {
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogTool.d("NativeAdViewDataBindingHelper", "onClick: closeView = " + v + ", shouldShowBlockingDialog");
                        // A click first reports feedback of type 1 with no tag, then hands the tag
                        // list to showBlockingTags.
                        onFeedback(1, null);
                        showBlockingTags(blockingTags);
                    }
                });
            } else {
                closeView.setVisibility(View.GONE);
            }
        } else {
            // In this branch, the close view's visibility is not changed, so it keeps whatever
            // visibility it already had.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogTool.d("NativeAdViewDataBindingHelper", "onClick: closeView = " + v + ", !shouldShowBlockingDialog");
                    // The ad is closed with type 0 and an empty reason before stat 127 is fired
                    // with code "0".
                    onClose(0, "");
                    Stat.newStat(context, 127)
                            .putStatCode("0")
                            .setFeedNativeAd(ad.getNativeAd())
                            .fire();
                }
            });
        }
    }

    // 子类需覆盖此方法以展示反馈标签
    public void showBlockingTags(@NonNull List<BlockingTag> blockingTags) {
        throw new NullPointerException();
    }

    public boolean bindAppInfo(@Nullable AppInfoView appInfoView) {
        FeedAdImpl ad = this.feedAd;
        if (appInfoView != null && ad != null) {
            appInfoView.binNativeAdView(container);
            // The result of bindData is returned to the caller; the method returns false whenever
            // the view or the ad is missing.
            return appInfoView.bindData(ad);
        }
        return false;
    }

    public boolean shouldShowBlockingDialog() {
        // Only a config whose showBlockingDialog equals 2 turns the dialog off; a null config or
        // any other value keeps it on.
        return this.adConfigs == null || this.adConfigs.showBlockingDialog != 2;
    }

    public void onFeedback(final int type, @Nullable BlockingTag blockingTag) {
        LogTool.d("NativeAdViewDataBindingHelper", "onFeedback: feedbackType = " + type + ", blockingTag = " + blockingTag);
        final FeedAdImpl ad = this.feedAd;
        if (ad == null) {
            return;
        }
        final BlockingTag tag = blockingTag;

        // The runnable builds the reason "onClosed", or "onClosed:" plus the tag name when the
        // name is not empty (a tag named X gives "onClosed:X"). It records that reason on the
        // expose stat, then closes the ad using the tag name as the close reason.
        ActionUtilities.onFeedback(
                this.context, type, blockingTag, ad.getNativeAd(),
                null, null, new Runnable() {
                    @Override
                    public void run() {
                        String name = tag != null ? tag.getName() : "";
                        String reasonMsg;
                        if (TextUtils.isEmpty(name)) {
                            reasonMsg = "onClosed";
                        } else {
                            reasonMsg = "onClosed:" + name;
                        }

                        ad.getNativeAd().getMutableInfo().getExposeStat().onClosed(reasonMsg);
                        onClose(0, name);
                    }
                });
    }

    public void onClose(int type, String reasonMsg) {
        final FeedAdImpl ad = this.feedAd;
        LogTool.i("NativeAdViewDataBindingHelper", "onClose: reasonMsg = " + reasonMsg + ", feedAd = " + ad);
        if (ad == null) {
            return;
        }

        // The ad is marked closed before the container is hidden and before the listener is told.
        ad.getNativeAd().getMutableInfo().setClosed(true);

        AdConfigs adConfigs = this.adConfigs;
        // The container is hidden when there is no config or when goneWhenClose is set; otherwise
        // it stays visible and hiding it is left to the listener.
        if (adConfigs == null || adConfigs.goneWhenClose) {
            container.setVisibility(View.GONE);
        }

        AdInteractionListener interactionListener = ad.getAdInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClose(container, ad, type, reasonMsg, null);
        }
    }

    /**
     * Null entries are skipped, so callers can pass optional views without checking them first.
     */
    private static void setVisibilityAll(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
