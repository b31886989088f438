/*
 * Extends the splash page for launches that carry a wrapped deep link and widget statistics.
 * prepareWindow picks the transition, unwraps realDeepLink into the intent data, reports the
 * widget click, records the page id and, when showWhenLocked=1, finishes the tracked activities,
 * then runs the parent's prepareWindow. setupContent first lets MCSBridgeHandler take the intent.
 * If that declines and SplashJumpInterceptor asks to intercept, it shows an immersive translucent
 * layout whose cover fades out. Otherwise it falls back to the parent's flow.
 */
package com.heytap.yoli.splash;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.heytap.yoli.commoninterface.app.provide.connector.IAppService;
import com.heytap.yoli.component.stat.bean.WidgetStatParams;
import com.dalreren.perftest.ColorAmcsManager;
import com.dalreren.perftest.PageContext;
import com.dalreren.perftest.PreviewHeaderInterceptor;
import com.dalreren.perftest.ProviderRegistry;
import com.dalreren.perftest.StatParamsKt;
import com.dalreren.perftest.StatReporter2;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.MCSBridgeHandler;
import com.dalreren.perftest.SplashJumpInterceptor;
import com.dalreren.perftest.SplashWindowHelper;
import com.dalreren.perftest.SystemUiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SplashMcsActivity extends SplashActivity {
    public static final String MCS_TAG = "SplashMcsActivity";

    // in this method, do something for intent: getData()
    private void parseIntentData() {
        Uri uri = getIntent().getData();
        Logger3.info(MCS_TAG, "parseIntentData data = " + uri);
        if (uri != null) {
            try {
                String deepLink = uri.getQueryParameter("realDeepLink");
                Logger3.info(MCS_TAG, "parseIntentData realDeepLink = " + deepLink);
                if (!TextUtils.isEmpty(deepLink)) {
                    String decodeDeepLink = Uri.decode(deepLink);
                    Logger3.info(MCS_TAG, "parseIntentData decodeRealDeepLink = " + decodeDeepLink);
                    if (!TextUtils.isEmpty(decodeDeepLink)) {
                        getIntent().setData(Uri.parse(decodeDeepLink));
                    }
                }
            } catch (Exception e) {
                // On any exception the original data is kept and the method goes on to report.
                Logger3.error(MCS_TAG, "parseIntentData error:" + e.toString());
            }
        }

        // Runs whether or not the data was rewritten, and reads the rewritten data.
        reportWidgetStat();
    }

    private void reportWidgetStat() {
        Intent intent = getIntent();
        // Reports only when the extra is a WidgetStatParams; types other than 1, 2 and 3 report
        // nothing.
        Serializable serializable = intent.getSerializableExtra("widget_stat_params");
        if (serializable instanceof WidgetStatParams) {
            WidgetStatParams widgetStatParams = ((WidgetStatParams) serializable);
            Uri deeplinkUri = intent.getData();
            String openFrom = "";
            if (deeplinkUri != null) {
                // openFrom stays empty without data and may be null when the parameter is absent;
                // the equals calls below accept both.
                openFrom = deeplinkUri.getQueryParameter("openFrom");
            }
            if (widgetStatParams.getType() == 1) {
                // curId is the whole deep link string, or "-1" when there is no data.
                String curId = deeplinkUri == null ? "-1" : deeplinkUri.toString();
                // openFrom fuyi_CT_duanju_DP gives fuyi_dramalist; any other value gives
                // widget_drama_list.
                String moduleName = !"fuyi_CT_duanju_DP".equals(openFrom) ? "widget_drama_list" : "fuyi_dramalist";
                StatReporter2.INSTANCE.reportFunctionClickWithRedDot(null, moduleName, "icon", null, "click", curId, null);
            } else if (widgetStatParams.getType() == 2) {
                PageContext pageContext = PageContext.Factory.create();
                if ("fuyi_CT_duanju_DP".equals(openFrom)) {
                    // Overwrites moduleType and moduleName in the widget's own data map before it
                    // is reported.
                    widgetStatParams.getData().put("moduleType", "fuyi_dramalist");
                    widgetStatParams.getData().put("moduleName", "负一屏_我的剧单");
                }

                // Copies the widget data into a fresh page context and reports it under videoCard.
                StatParamsKt.putAll2(pageContext, widgetStatParams.getData()).report("videoCard");
            } else if (widgetStatParams.getType() == 3) {
                reportSearchWidgetStat(deeplinkUri, openFrom);
            }
        }

    }

    private void reportSearchWidgetStat(Uri deeplinkUri, String openFrom) {
        // Same curId rule as type 1: the full deep link, or "-1" without data.
        String curId = deeplinkUri == null ? "-1" : deeplinkUri.toString();
        StatReporter2.INSTANCE.reportFunctionClickWithRedDot(null, "widget_drama_list", "search", null, "click", curId, null);
    }

    @Override
    public void setupContent(@Nullable Bundle savedInstanceState) {
        // A push notification opens this page: the push bridge marks its intent for the splash, or routes it
        // (from this page, at once or 500 ms later) and finishes this page itself.
        if (new MCSBridgeHandler().handleLaunchIntent(this, getIntent())) {
            return;
        }
        // The interceptor is consulted only after the bridge handler has declined the intent.
        SplashJumpInterceptor splashJumpIntercept = new SplashJumpInterceptor();
        boolean isSplashJumpInterceptEnable = splashJumpIntercept.shouldIntercept(this, getIntent());
        // In this branch the parent's setupContent never runs, so mEnterMode, the splash_root
        // views and the enter flow are not set up here.
        if (isSplashJumpInterceptEnable && isMcsSplashEnabled()) {
            SystemUiHelper.setImmersive(getWindow().getDecorView(), true);

            setContentView(R.layout.activity_splash_mcs);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            SplashWindowHelper.setupTransparentWindow(this);

            View coverView = findViewById(R.id.alpha_cover);

            // Fades the cover from fully opaque to transparent over 300 ms, slowing toward the
            // end.
            ObjectAnimator alphaAnimation =
                    ObjectAnimator.ofFloat(coverView, "alpha", 1f, 0f);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            alphaAnimation.setDuration(300);
            alphaAnimation.start();

        } else {
            super.setupContent(savedInstanceState);
        }
    }

    /**
     * Both hooks return true here, so the MCS branch and the slide transition are taken unless a
     * subclass overrides them.
     */
    public boolean isMcsSplashEnabled() {
        return true;
    }

    public boolean isTransitionEnabled() {
        return true;
    }

    @Override
    public void prepareWindow(@Nullable Bundle savedInstanceState) {
        if (isTransitionEnabled()) {
            // The transition is set before the parent's prepareWindow and before super.onCreate.
            overridePendingTransition(com.ss.android.download.api.R.anim.push_left_in, com.ss.android.download.api.R.anim.push_left_out);
        } else {
            overridePendingTransition(0, 0);
        }
        // Must run before the data is read below, so the page id and the showWhenLocked check see
        // the unwrapped deep link.
        parseIntentData();
        Uri uri = getIntent().getData();
        Logger3.info(MCS_TAG, "beforeCreate data = " + uri);
        if (getIntent() != null) {
            if (uri != null) {
                // The page id is the full deep link string.
                ColorAmcsManager.INSTANCE.setPageId(uri.toString());
                List<Activity> list = new ArrayList<>();
                // Candidates are the top activity followed by the activity stack;
                // finishLockedActivities skips null entries.
                list.add(ProviderRegistry.getProvider(IAppService.class).getTopActivity());
                list.addAll(ProviderRegistry.getProvider(IAppService.class).getActivityStack());
                finishLockedActivities(list);
                String previewType = uri.getQueryParameter(PreviewHeaderInterceptor.Companion.getPreviewTag());
            }
        }

        // The parent's font scale and orientation setup runs last.
        super.prepareWindow(savedInstanceState);
    }

    /**
     * Acts only when the intent data has showWhenLocked equal to exactly "1"; otherwise the list
     * is left untouched.
     */
    public void finishLockedActivities(List<Activity> list){
        Uri uri = getIntent().getData();
        if (uri != null && "1".equals(uri.getQueryParameter("showWhenLocked"))) {
            for (Activity item: list) {
                if(item != null){
                    item.finish();
                }
            }
        }
    }

}
