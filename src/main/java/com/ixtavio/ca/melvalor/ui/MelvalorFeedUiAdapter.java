/*
 * Supplies the app-specific UI pieces that the feed SDK asks an adapter for: blocking and
 * mobile-download dialogs, web injection, themed dialog contexts, toast providers, web activity
 * classes and version numbers. The single instance is created lazily by getInstance(), and its
 * constructor passes itself to FeedUiAdapterHelper. The download listener flows through the nested
 * InstalledDownloadListener, which decides whether an install-complete toast is allowed and shows
 * it through ThemeUtils. onLaunchApp and createInteraction both work with the red-packet classes,
 * keyed by package name.
 */
package com.ixtavio.ca.melvalor.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.BlockingDialog;
import com.ixtavio.ca.core.api.WebInjection;
import com.ixtavio.ca.core.api.params.ToastProvider;
import com.ixtavio.ca.core.innerapi.provider.AbsMobileDownloadDialog;
import com.ixtavio.ca.core.innerapi.provider.AppTheme;
import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.ui.ca.api.CaUiFeedUiAdapter;
import com.ixtavio.ca.ui.ca.api.DialogWebActivity;
import com.ixtavio.ca.ui.ca.api.dialog.BlockController;
import com.ixtavio.ca.ui.ca.api.dialog.BlockingDialogImpl;
import com.ixtavio.ca.ui.ca.api.dialog.MobileDownloadDialogImpl;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.view.BaseDownloadListener;
import com.ixtavio.ca.ui.common.view.FeedToast;
import com.ixtavio.ca.ui.common.view.SnackView;
import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.ca.melvalor.BuildConfig;
import com.ixtavio.ca.melvalor.R;
import com.ixtavio.ca.melvalor.ui.api.WebActivity;
import com.ixtavio.ca.melvalor.ui.utils.ThemeUtils;
import com.ixtavio.ca.melvalor.ui.view.RedPacketInteraction;
import com.ixtavio.ca.melvalor.ui.view.RedPacketsManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.FeedUiAdapterHelper;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.DownloadListener;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Map;

@IFeedUiAdapter.UiAdapter(priority = 1)
public class MelvalorFeedUiAdapter extends CaUiFeedUiAdapter {
    private static final String TAG = "MelvalorFeedUiAdapter";
    /**
     * Volatile so the double-checked locking in getInstance() never hands out a half-constructed
     * instance to another thread.
     */
    private static volatile MelvalorFeedUiAdapter sFeedAdManager;
    private DownloadListener mDownloadListener;

    private MelvalorFeedUiAdapter() {
        FeedUiAdapterHelper.setFeedUiAdapter(this);
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check under the
     * class lock stops two threads that both saw null from creating two adapters.
     */
    public static MelvalorFeedUiAdapter getInstance() {
        if (null == sFeedAdManager) {
            synchronized (MelvalorFeedUiAdapter.class) {
                if (null == sFeedAdManager) {
                    sFeedAdManager = new MelvalorFeedUiAdapter();
                }
            }
        }
        return sFeedAdManager;
    }

    @Override
    public BlockingDialog createBlockingDialog(Context context) {
        BlockController controller = new BlockController(context);
        // The blocking dialog closes itself as soon as its window loses focus.
        controller.setDismissOnWindowFocusLost(true);
        return new BlockingDialogImpl(context, controller);
    }

    @Nullable
    @Override
    public DownloadListener getDownloadListener(Context context) {
        // Created on first request and then reused, so every caller after that shares one listener
        // instance.
        if (mDownloadListener == null) {
            mDownloadListener = new InstalledDownloadListener();
        }
        return mDownloadListener;
    }

    @Override
    public void onLaunchApp(Context context, String pkgName, FeedNativeAd feedNativeAd, boolean isLaunchActivity) {
        if (isLaunchActivity) {
            // A null ad yields a null batch number, which TextUtils.isEmpty treats like an empty
            // one, so only ads carrying a red-packet batch number go on.
            String rpBatchNo = feedNativeAd == null ? null : feedNativeAd.getExtraInfo().getRpBatchNo();
            if (!TextUtils.isEmpty(rpBatchNo)) {
                // A package whose status is already 2 keeps it; any other status is overwritten
                // with 1 on this launch.
                if (RedPacketsManager.getInstance(context).getStatus(pkgName) != 2) {
                    LogTool.i(TAG, "launch red packet app, pkgName=" + pkgName);
                    RedPacketsManager.getInstance(context).setStatus(pkgName, 1);
                }
            }
        }
    }

    @Nullable
    @Override
    public InteractionImpl createInteraction(Context context) {
        return new RedPacketInteraction(context);
    }

    @Nullable
    @Override
    public AbsMobileDownloadDialog createMobileDownloadDialog(Context context) {
        return new MobileDownloadDialogImpl(context);
    }

    @Override
    public WebInjection createWebInjection(Context context) {
        return WebUtilities.createWebInjection(context, null);
    }

    @Nullable
    @Override
    public AppTheme getAppTheme(Context context) {
        // A new theme object is built on each call, and its dialog context picks the dark or light
        // style from the night-mode flag the caller passes.
        return new COUIAppTheme() {
            @Override
            public Context createDialogContextWrapper(Context context, boolean isNightMode) {
                int resId = isNightMode ? R.style.Theme_Dark : R.style.Theme_Light;
                return new ContextThemeWrapper(context, resId);
            }
        };
    }

    @Override
    public Class<? extends Activity> getDialogWebActivity() {
        return DialogWebActivity.class;
    }


    @Override
    public Class<? extends Activity> getWebActivity() {
        return WebActivity.class;
    }

    @Override
    public int getSDKVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public String getSDKVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public int getJsSdkType() {
        return 2;
    }

    @Override
    public int getSpecialConfig(Context context) {
        return 2;
    }

    @Nullable
    @Override
    public ToastProvider getToastProvider() {
        return new ToastProvider() {
            @Override
            public void showToast(Context context, String mainText, int color) {
                FeedToast.showToast(context, mainText, color);
            }

            @Override
            public void showToast(Context context, Drawable iconDrawable, String mainText, String actionText, View.OnClickListener actionClickListener) {
                if (context == null) {
                    return;
                }
                Activity activity = Providers.getInstance(context).getActivityHolder().getForegroundActivity();
                if (activity == null) {
                    return;
                }
                View contentView = activity.findViewById(android.R.id.content);
                if (contentView instanceof FrameLayout) {
                    // The 80 dp offset is turned into pixels for the current screen before it is
                    // handed to the snack view.
                    SnackView view = SnackView.make((FrameLayout) contentView, mainText, 3000, Utils.convertDpToPixel(80f));
                    view.supportNightMode();
                    view.getActionView().setTextColor(contentView.getResources().getColor(R.color.ad_snack_view_action_color));
                    view.setIconDrawable(iconDrawable);
                    view.setOnAction(actionText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null action listener still leaves the action text visible, but
                            // tapping it does nothing.
                            if (actionClickListener != null) {
                                actionClickListener.onClick(v);
                            }
                        }
                    });
                    view.show();
                }
            }
        };
    }

    /**
     * Its private constructor means only the enclosing adapter can create it, through
     * getDownloadListener.
     */
    public static class InstalledDownloadListener extends BaseDownloadListener {
        private InstalledDownloadListener() {
        }

        @Override
        public boolean isInstalledFeatureEnable(@NonNull Context context, @NonNull DownloadInfo downloadInfo, @Nullable FeedNativeAd feedNativeAd, @Nullable Map<String, String> extra) {
            // Turns the installed feature off while a WebActivity is in the foreground, and on for
            // any other or no foreground activity.
            return !(Providers.getInstance(context).getActivityHolder().getForegroundActivity() instanceof WebActivity);
        }

        @Override
        public void showInstalledToast(@NonNull FrameLayout rootView, @NonNull final DownloadInfo downloadInfo,
                                       @Nullable final FeedNativeAd feedNativeAd, @NonNull String appName, @Nullable Drawable appIcon) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failed launch is logged at debug level rather than thrown out of the click
                    // handler.
                    try {
                        ActionUtilities.launchAppWithOpenStat(v.getContext(), downloadInfo.getPackageName(), feedNativeAd);
                    } catch (Exception e) {
                        LogTool.d(TAG, "FeedWarn showToast:", e);
                    }
                }
            };
            // The root view is used only to get a context; a null root view passes a null context
            // on to the toast helper.
            Context context = rootView == null ? null : rootView.getContext();
            // The message is the app name followed by a fixed suffix, and the action label opens
            // the app through the click listener above.
            ThemeUtils.showCustomToast(context, appIcon, appName + " 已安装完成", "打开", clickListener);
        }

        @Override
        public int getActionTextColor(Context context) {
            return ThemeUtils.getThemeColor(context);
        }
    }
}
