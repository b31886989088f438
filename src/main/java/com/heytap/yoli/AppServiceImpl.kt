/*
 * Implements the app-level service that ARouter exposes at "/app/service", giving other modules
 * activity tracking, lifecycle callback registration, page routing and video detail navigation.
 * Most queries delegate to static helpers on App or to the context held by ContextListenerHub,
 * cast to App or IApp. URI strings are routed through ARouterOpenHelper, and detail pages are
 * opened with ARouter postcards. isActivityAlive is the main decision point: once
 * AppSpStore.getPrivacyAgree() is non-empty, it may redirect to the main tab through
 * routeToMainTab, end the task, or move the task behind the activity to the background. It returns
 * false only when routeToMainTab finishes the task.
 */
package com.heytap.yoli

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.mid_kit.common.route.ARouterOpenHelper
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.component.constants.ComeFromType
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.log.UploadXlogActivity
import com.heytap.yoli.maintabact.MainActivity
import com.heytap.yoli.init.LaunchInitializer
import com.heytap.yoli.splash.DramaSplashActivity
import com.heytap.yoli.utils.FileHeaderUtil
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ExemptActivity
import com.dalreren.perftest.IApp
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.StringConsumer
import com.dalreren.perftest.tryRouteDeeplink
import com.dalreren.perftest.VideoUrlBuilder
import java.util.Objects

@Route(path = "/app/service")
class AppServiceImpl : IAppService {

    override fun getFragmentActivity(): FragmentActivity? {
        return App.getMainActivity()
    }

    /**
     * The as? cast makes this, and unregister below, do nothing when the hub's context is not an
     * App.
     */
    override fun registerLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        (ContextListenerHub.getInstance().context as? App)?.registerActivityLifecycleCallbacks(callback)
    }

    override fun unregisterLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        (ContextListenerHub.getInstance().context as? App)?.unregisterActivityLifecycleCallbacks(callback)
    }

    override fun finishAllActivities() {
        LaunchInitializer.startDispatcher()
    }

    override fun getAllActivities(): Collection<Activity> {
        return App.getActivities()
    }

    override fun getTopActivity(): Activity? {
        return (ContextListenerHub.getInstance().context as? App)?.getTopActivity()
    }

    override fun openPage(
        act: Activity,
        uriString: String,
        closeCurrent: Boolean,
        withBottomAnim: Boolean,
        callback: StringConsumer
    ) {
        // Each result the helper reports through the lambda is passed on to callback.
        ARouterOpenHelper()
            .requestRoute(
                Objects.requireNonNull(act),
                Uri.parse(uriString),
                { callback.accept(it) },
                closeCurrent,
                withBottomAnim)
    }

    override fun openUrl(
        ctx: Context,
        uriString: String,
        closeCurrent: Boolean,
        withBottomAnim: Boolean,
        requestCode: Int
    ) {
        // Unlike openPage, this passes no result callback but forwards requestCode to the helper.
        ARouterOpenHelper()
            .requestRoute(
                ctx,
                Uri.parse(uriString),
                null,
                closeCurrent,
                withBottomAnim,
                requestCode
            )
    }

    override fun openLink(
        act: Activity,
        uriString: String,
        closeCurrent: Boolean,
        withBottomAnim: Boolean
    ) {
    }

    override fun getActivityStack(): MutableList<Activity> {
        return App.getShortDramaDetailActivities()
    }

    override fun getActivityBelow(activity: Activity): Activity? {
        return App.getOtherMainActivity(activity)
    }

    /**
     * The fragment flag is not read, so navigation depends only on the postcard and context.
     */
    override fun openRoute(context: Context, postcard: Postcard, fragment: Boolean) {
        postcard.navigation(context)
    }

    override fun navigate(context: Context, postcard: Postcard)  {
        openRoute(context,postcard,false)
    }

    /**
     * Only the exact string "1" in the openMainActivity extra counts. A missing extra gives null,
     * which compares unequal and returns false.
     */
    private fun isOpenMainActivity(activity: Activity): Boolean {
        return "1" == activity.intent.getStringExtra("openMainActivity")
    }

    override fun isActivityAlive(activity: Activity): Boolean {
        // Until a privacy agreement value is stored, every activity is let through without further
        // checks.
        if (TextUtils.isEmpty(AppSpStore.getPrivacyAgree())) {
            return true
        }
        /**
         * 当前的UploadXlogActivity页面不应该被拦截，默认放行
         */
        if (activity is UploadXlogActivity) {
            return true
        }
        /**
         * 当前的MainActivity页面不应该被拦截，默认放行
         */
        if (activity is MainActivity) {
            return true
        }
        /**
         * 声明豁免的页面直接放行
         */
        if (activity is ExemptActivity) {
            if (activity.isExempt) {
                return true
            }
        }
        /**
         * 1.activity的size小于2，则直接走routeToMainTab方法，跳转主页签
         * 2.size==2 时，仅当其中有 DramaSplashActivity 才跳转主页签
         */
        if (App.getActivities().size <= 2) {
            if (App.getActivities().size != 2) {
                return routeToMainTab(activity)
            }
            val activityOptional: Activity? = App.getActivities().firstOrNull {activity ->
                activity is DramaSplashActivity
               }
            if (activityOptional != null) {
                return routeToMainTab(activity)
            }
        }
        // From here on, only activities whose openMainActivity extra is "1" get further handling.
        if (!isOpenMainActivity(activity)) {
            return true
        }
        /**
         * 取倒数第二个页面
         */
        val activityAfter = App.getActivities().toList().let { it.getOrNull(it.size - 1 - 1) }
        if (activityAfter != null) {
            // Since isOpenMainActivity(activity) is already true at this point, the two checks
            // come down to whether activityAfter also carries the flag.
            if (isOpenMainActivity(activity) && isOpenMainActivity(activityAfter)) {
                return true
            }
            /**
             * true 表示即使不是任务的根页面也将整个任务移到后台
             */
            if (isOpenMainActivity(activity) && !isOpenMainActivity(activityAfter)) {
                activityAfter.moveTaskToBack(true)
            }
        }
        // Every path that reaches here reports the activity as alive.
        return true
    }

    /**
     * An activity opened with openMainActivity=1 has its whole task finished and removed, and
     * false is returned. Otherwise a main-tab deeplink is built and routed, and true is returned.
     */
    private fun routeToMainTab(activity: Activity): Boolean {
        if (isOpenMainActivity(activity)) {
            activity.finishAndRemoveTask()
            return false
        }

        // Only tabType, pageId, channelType and openMainActivity are copied from the uri_data
        // extra, each only when present. Without uri_data the bare main-tab URI is used, and
        // uri_data carrying ?tabType=2&x=y yields the main-tab URI with ?tabType=2.
        val uriDataString = activity.intent.getStringExtra("uri_data")
        val uriData = uriDataString?.let { Uri.parse(it) }
        val url = Uri.parse("melvalor://melvalor.com/main/tab").buildUpon().apply {

            uriData?.getQueryParameter("tabType")?.let { tabType ->
                appendQueryParameter("tabType", tabType)
            }
            uriData?.getQueryParameter("pageId")?.let { pageId ->
                appendQueryParameter("pageId", pageId)
            }
            uriData?.getQueryParameter("channelType")?.let { channelType ->
                appendQueryParameter("channelType", channelType)
            }
            uriData?.getQueryParameter("openMainActivity")?.let { openMainActivity ->
                appendQueryParameter("openMainActivity", openMainActivity)
            }

        }.toString()

        // The return value is true regardless of what tryRouteDeeplink does with the URL.
        tryRouteDeeplink(url, activity)
        return true
    }

    /**
     * The URL, including null, is handed straight to FileHeaderUtil.getFileHeader.
     */
    override fun transformUrl(url: String?): String {
        return FileHeaderUtil.getFileHeader(url)
    }

    override fun isForeground(): Boolean {
        // Reports false when the hub's context is not an App.
        return (ContextListenerHub.getInstance().context as? App)?.isForeground() ?: false
    }

    override fun getTopFragmentActivity(): FragmentActivity? {
        return (ContextListenerHub.getInstance().context as? IApp)?.getTopFragmentActivity()
    }

    override fun isInBackground(): Boolean {
        // This uses a plain as cast, unlike the as? lookups elsewhere, and returns isFirstLaunch()
        // from IApp.
        return (ContextListenerHub.getInstance().context as IApp).isFirstLaunch()
    }

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun openVideoArticle(
        activity: Activity,
        interestInfo: UnifiedVideoArticleEntity,
        type: ComeFromType,
        playStage: Int,
        isPlaying: Boolean,
        playModeWhenBack: Int,
        showComment: Boolean,
        playPosition: Long,
        sourcePageInfo: SourcePageInfo,
        colorFullTheme: Int,
        channelDoodle : Int
    ) {
        // The URL comes from VideoUrlBuilder.buildUrl with a second argument of 1. The detail page
        // is started for a result with request code 1000, and playback state, theme and doodle
        // values travel as extras.
        var url = VideoUrlBuilder.buildUrl(interestInfo, 1);
        ARouter.getInstance().build("/immersedHorizontal/playback_detail")
            .withSerializable("video_info", interestInfo)
            .withString("url", url)
            .withInt("from", type.num)
            .withBoolean("isplaying", isPlaying)
            .withInt("playModeWhenBack", playModeWhenBack)
            .withInt("PlayStage", playStage)
            .withLong("PlayPosition", playPosition)
            .withBoolean("comment", showComment)
            .withSerializable("source_pageinfo", sourcePageInfo)
            .withInt("color_full_theme", colorFullTheme)
            .withInt("channel_doodle", channelDoodle)
            .navigation(activity, 1000)
    }

    override fun openFeedsDetail(
        activity: Activity,
        interestInfo: UnifiedFeedsContentEntity,
        type: ComeFromType,
        isPlaying: Boolean,
        showComment: Boolean,
        sourcePageInfo: SourcePageInfo
    ) {
        // Uses the same route and request code as openVideoArticle, but takes the URL from the
        // entity's playUrl and does not set the play stage, mode, position, theme or doodle
        // extras.
        ARouter.getInstance().build("/immersedHorizontal/playback_detail")
            .withSerializable("video_info", interestInfo)
            .withString("url", interestInfo.playUrl)
            .withInt("from", type.num)
            .withBoolean("isplaying", isPlaying)
            .withBoolean("comment", showComment)
            .withSerializable("source_pageinfo", sourcePageInfo)
            .navigation(activity, 1000)
    }
}
