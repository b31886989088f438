/*
 * Turns an intent opened from a push message into navigation. handleLaunchIntent skips plain
 * launcher intents, reads the push payload, records the message id, clears the red-dot count and
 * passes the deeplink to routePushIntent. That method either tags the intent in place and returns
 * false, or starts the target page itself and finishes the activity. It routes through ARouter
 * when privacy is agreed and the link is not the main page, and otherwise through a built launch
 * intent. Either start can be deferred 500 ms on the main thread when the feature flag asks.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.widget.Toast
import androidx.core.net.toUri
import com.alibaba.android.arouter.exception.HandlerException
import com.heytap.common.utils.toast.ToastEx
import com.heytap.mid_kit.common.route.ARouterOpenHelper
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.push.reddot.RedDotUtil

class MCSBridgeHandler() {

    private val TAG: String = "Push-MCSBridgeAct"

    /**
     * Returns false when the caller should carry on with the intent itself. One case is
     * hasMainCreated being false, where the intent gets the deeplink, from_mcs_bridge and, without
     * privacy consent, is_need_privacy_deep_link. The other is an empty deeplink, e.g. a data-less
     * intent that handleLaunchIntent passed as "". Every other case starts navigation and returns
     * true.
     */
    private fun routePushIntent(
        activity: Activity,
        intent: Intent,
        deeplinkUrl: String,
        videoPushMessage: VideoPushMessage?
    ): Boolean {
        val hasMainCreated = ProviderRegistry.getProvider(IAppService::class.java).isInBackground()
        Logger3.debug(TAG, "handlePush.hasMainCreated=%b", hasMainCreated)
        val contentUri = deeplinkUrl.toUri()
        val privacyConfirmed =
            ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed()

        if (!hasMainCreated) {
            intent.data = contentUri
            intent.extras?.let { bundle ->
                intent.putExtras(bundle)
            }
            intent.putExtra("from_mcs_bridge", true)
            if (!privacyConfirmed) {
                intent.putExtra("is_need_privacy_deep_link", true)
            }
            return false
        } else {
            Logger3.debug(TAG, "handleDeeplink.hasActivityCreatedExceptSplash=$hasMainCreated")
            if (contentUri.toString().isEmpty()) {
                return false
            }
            // Privacy agreed with a non-main target goes through ARouter; anything else falls
            // through to the launch intent below, which carries the privacy flag when needed.
            if (privacyConfirmed && !ARouterOpenHelper.isRequestMainPage(contentUri)) {
                Logger3.debug(TAG, "handleDeeplink.tryReplaceSourceActivity")
                try {
                    val sourceActivity = resolveSourceActivity(activity)
                    // With the flag on, routing runs 500 ms later on the main thread, so the catch
                    // below only sees exceptions thrown before scheduling; true is returned in
                    // both paths.
                    if (FeatureFlags2.shouldDelayJump()) {
                        AppExecutors.runOnMainThread({
                            routeWithARouter(activity, sourceActivity, contentUri, videoPushMessage)
                        }, 500)
                    } else {
                        routeWithARouter(activity, sourceActivity, contentUri, videoPushMessage)
                    }
                } catch (e: HandlerException) {
                    return true
                }
                return true
            }

            Logger3.debug(TAG, "handleDeeplink.isRequestMainPage or privacyConfirmed:" + privacyConfirmed)
            // Uses the activity's own intent extras, not those of the intent parameter; tabType is
            // copied from the deeplink query, e.g. ?tabType=2 gives "2", or null when the
            // parameter is absent.
            val routerIntent = IntentFactory.buildLaunchIntent(
                activity,
                deeplinkUrl.toUri(),
                activity.intent.extras
            )
            routerIntent.putExtra("from_mcs_bridge", true)
            if (!privacyConfirmed) {
                routerIntent.putExtra("is_need_privacy_deep_link", true)
            }
            routerIntent.putExtra("tabType", deeplinkUrl.toUri().getQueryParameter("tabType"))
            val sourceActivity = resolveSourceActivity(activity)
            if (FeatureFlags2.shouldDelayJump()) {
                AppExecutors.runOnMainThread({
                    startIntentAndFinish(activity, sourceActivity, routerIntent)
                }, 500)
            } else {
                startIntentAndFinish(activity, sourceActivity, routerIntent)
            }
            return true
        }
    }

    /**
     * Returns the given activity unchanged, so the start and the finish happen on the same
     * activity.
     */
    private fun resolveSourceActivity(activity: Activity): Activity {
        return activity
    }

    /**
     * Routes [deeplinkUrl] with ARouter from [sourceActivity]; on failure starts the default
     * launch intent instead. Finishes [finishActivity] afterwards.
     */
    private fun routeWithARouter(
        finishActivity: Activity,
        sourceActivity: Activity,
        deeplinkUrl: Uri,
        videoPushMessage: VideoPushMessage?
    ) {
        // A failure in requestRoute shows a toast and starts the default launch intent instead;
        // the activity is finished in both cases with no transition animation.
        try {
            val routerOpenHelper = ARouterOpenHelper()
            routerOpenHelper.videoPushMessage = videoPushMessage
            routerOpenHelper.requestRoute(sourceActivity, deeplinkUrl, null)
        } catch (e: Exception) {
            ToastEx.makeText(ContextListenerHub.getInstance().appContext, R.string.jump_failed, Toast.LENGTH_LONG)
                .show()
            sourceActivity.startActivity(IntentFactory.buildLaunchIntent(finishActivity, null, null))
        }
        finishActivity.finish()
        finishActivity.overridePendingTransition(0, 0)
    }

    private fun startIntentAndFinish(
        finishActivity: Activity,
        sourceActivity: Activity,
        routerIntent: Intent
    ) {
        sourceActivity.startActivity(routerIntent)
        finishActivity.finish()
        finishActivity.overridePendingTransition(0, 0)
    }

    /**
     * A pushmsgid extra on the intent takes precedence over the given id; when both are null
     * nothing is recorded.
     */
    private fun reportPushMessageId(intent: Intent, pushMessageId: String?) {
        var pushMessageId = pushMessageId
        val pushmsgid = intent.getStringExtra("pushmsgid")
        if (null != pushmsgid) {
            pushMessageId = pushmsgid
        }

        if (null != pushMessageId) {
            AppSession.recordPushMessageId(pushMessageId)
        }
    }

    /**
     * Handles an intent opened from a push message.
     *
     * @return true if the intent was routed here
     */
    fun handleLaunchIntent(activity: Activity, intent: Intent?): Boolean {
        // A null intent, or one with both the LAUNCHER category and ACTION_MAIN, is not handled
        // here and returns false.
        if ((intent != null) && (!intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                || (Intent.ACTION_MAIN != intent.action))
        ) {
            var pushMessageId: String? = null
            var videoPushMessage: VideoPushMessage? = null

            var illegalArgumentException = false

            // An exception while reading the extras skips the id report below; red-dot clearing
            // and routing still run.
            try {
                fromAppPush = intent.getBooleanExtra("from_app_push", false)
                fromNotificationPush = "notification_push" == intent.data
                    ?.getQueryParameter("openFrom")
                val videoPushParcel =
                    intent.getParcelableExtra<Parcelable?>("pushData")
                if (videoPushParcel is VideoPushMessage) {
                    videoPushMessage = videoPushParcel
                }
            } catch (e: Exception) {
                illegalArgumentException = true
            }
            try {
                if (!illegalArgumentException) {
                    if (null != videoPushMessage) {
                        pushMessageId = videoPushMessage.globalId
                    }

                    reportPushMessageId(intent, pushMessageId)
                }
            } catch (e: Exception) {
                illegalArgumentException = true
            }

            if (illegalArgumentException) {
                Logger3.e(this.TAG, "MCSBridgeActivity Illegal Intent Extra Argument")
            }



            Logger3.i(this.TAG, "onCreate,call PushConfigManager.setCurrentBadgeCount")
            RedDotUtil.clearNormalCount()
            // A null data URI becomes an empty string, which routePushIntent returns false for
            // when hasMainCreated is true.
            val deeplinkUrl = intent.data

            return routePushIntent(
                activity,
                intent,
                deeplinkUrl?.toString() ?: "",
                videoPushMessage
            )
        }
        return false
    }

    /**
     * Set by handleLaunchIntent from the from_app_push extra and from whether the data's openFrom
     * query equals notification_push.
     */
    private var fromAppPush = false
    private var fromNotificationPush = false
}
