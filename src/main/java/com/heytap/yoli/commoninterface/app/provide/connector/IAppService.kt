package com.heytap.yoli.commoninterface.app.provide.connector

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity
import com.heytap.yoli.component.app.service.Service
import com.heytap.yoli.component.constants.ComeFromType
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.dalreren.perftest.StringConsumer

/**
 * Registered under this route path so callers can look the implementation up through the router
 * instead of depending on the app module.
 */
@Service(path = "/app/service")
interface IAppService : IProvider {

    /**
     * Unlike openUrl and openLink, this variant also takes a StringConsumer callback, so
     * implementations are expected to report back through it.
     */
    fun openPage(context: Activity, url: String, isLogin: Boolean, isVip: Boolean, calling: StringConsumer)

    fun openUrl(context: Context, url: String, isLogin: Boolean, isVip: Boolean, requestCode: Int)

    // Does nothing by default
    fun openVideoArticle(
        context: Activity,
        article: UnifiedVideoArticleEntity,
        comeFromName: ComeFromType,
        channelId: Int,
        isNeedRequest: Boolean,
        tabId: Int,
        isScrolledChannelPage: Boolean,
        loadArticleTime: Long,
        sourcePageInfo: SourcePageInfo,
        requestCode: Int,
        type: Int
    ) {
    }

    // Does nothing by default
    fun openFeedsDetail(
        context: Activity,
        content: UnifiedFeedsContentEntity,
        comeFrom: ComeFromType,
        isScrolledChannelPage: Boolean,
        isSubscribeDetail: Boolean,
        sourcePageInfo: SourcePageInfo
    ) {
    }

    fun openLink(activity: Activity, targetUrl: String, isLogin: Boolean, isVip: Boolean)

    fun navigate(context: Context, postCard: Postcard)

    /**
     * The input is nullable, but the result is not, so implementations must return a string even
     * when given null.
     */
    fun transformUrl(url: String?): String

    /**
     * Open target page
     *
     * @param openBrut if use brut to open page
     */
    fun openRoute(context: Context, postCard: Postcard, openBrut: Boolean)

    /**
     * No-op default so implementations need not override the provider init hook.
     */
    override fun init(context: Context?) {

    }

    /**
     * Is app in foreground
     *
     * @return `true` if in foreground, `false` otherwise
     */
    fun isForeground(): Boolean

    /**
     * Is app in background
     *
     * @return `true` if in background, `false` otherwise
     */
    fun isInBackground(): Boolean

    /**
     * Whether the activity is alive. The activity whose [Activity.onDestroy] has not invoked.
     *
     * @param activity The target activity
     * @return `true` if the activity is alive
     */
    fun isActivityAlive(activity: Activity): Boolean

    /**
     * Get foreground visible fragment activity
     *
     * @return The foreground fragment
     */
    fun getFragmentActivity(): FragmentActivity?

    /**
     * Get current top fragment activity
     *
     * @return The top activity
     */
    fun getTopFragmentActivity(): FragmentActivity?

    /**
     * Get all activities in stack
     *
     * @return list of activity
     */
    fun getActivityStack(): List<Activity>

    /**
     * Get all activities in stack
     *
     * @return list of activity
     */
    fun getAllActivities(): Collection<Activity> {
        // Default returns an empty list, so callers cannot treat an empty result as proof that no
        // activity exists.
        return emptyList()
    }

    /**
     * Get activity which [Activity.onCreate] is invoked counting from top activity
     * @param activity top activity
     * @return Activity count from top, null if input activity is top activity
     */
    fun getActivityBelow(activity: Activity): Activity?

    /**
     * Get topmost activity, actually is the latest of activity which [Activity.onCreate]
     * is invoked in app component
     *
     * @return The top activity
     */
    fun getTopActivity(): Activity?

    /**
     * Register activity lifecycle callbacks
     */
    fun registerLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks)

    /**
     * Unregister activity lifecycle callbacks
     */
    fun unregisterLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks)

    /**
     * Finish all activities
     */
    fun finishAllActivities()
}
