/*
 * Gives web-page script calls device and app facts and navigation actions. getVideoInfo builds one
 * JSON string of device fields, logging version and network type to CollectionHelper along the
 * way. openDeepLink handles the push-settings link itself and sends every other link through
 * jumpPathSyncFromH5 to the router, merging page parameters only when the caller is the main
 * activity. getUrlHost is shared with BaseJsApiProxy, which uses its result to decide whether to
 * open the bridge. The remaining calls show a confirm dialog for a deeplink, open an app by
 * package name, or report the installed version of one of two picture packages chosen by
 * FeatureFlags2.
 */
package com.heytap.mid_kit.common.jsapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.heytap.browser.tools.SystemFeature
import com.heytap.browser.tools.util.AppUtils
import com.heytap.browser.tools.util.NetworkUtils
import com.heytap.common.utils.SHA2256
import com.heytap.common.utils.StringUtils
import com.heytap.common.utils.toast.ToastEx
import com.heytap.login.yoli.KKUAUtils
import com.heytap.mid_kit.common.route.ARouterOpenHelper
import com.heytap.mid_kit.common.utils.DeviceCompat
import com.heytap.video.unified.utils.DeviceCollectionUtil
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.db.collection.CollectionHelper
import com.heytap.yoli.component.db.collection.DataType
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink
import com.heytap.yoli.component.jump.deeplink.DeeplinkJumper
import com.dalreren.perftest.ActivityTracker
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.AppInfo2
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.navigate
import com.dalreren.perftest.tryRouteDeeplink
import com.dalreren.perftest.DeviceBrand
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.ImeiUtil
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ProviderRegistry
import org.json.JSONException
import org.json.JSONStringer

object JsApiHelper {
    const val TAG = "JsApiHelper"
    private const val SIGN = "yoli://yoli.com/yoli/sign"
    private const val PUSH = "yoli://yoli.com/yoli/open_push"
    private const val PICTORIAL_P = "com.coloros.pictorial"
    private const val PICTORIAL_Q = "com.heytap.pictorial"

    @JvmStatic
    fun getPictorialVersionName(): String {
        val packageManager = ConfigProvider.getInstance().getContext().packageManager
        // Which of the two package names is queried depends only on the flag; if that package is
        // not installed the result is an empty string.
        val pictorialPackageName = if (FeatureFlags2.isHeytapPictorial()) PICTORIAL_Q else PICTORIAL_P
        return try {
            packageManager.getPackageInfo(pictorialPackageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun getVideoInfo(canGetIMEI: Boolean): String? {
        val context = ConfigProvider.getInstance().getContext()
        val jsonStringer = JSONStringer()
        try {
            val key = jsonStringer
                    .`object`()
                    .key("uuid")

            val uuid = AppInfo2.getUuid()
            key.value(uuid)
            // The imei and pcbaid fields are written only when the caller allows them and the user
            // has agreed to the privacy terms; otherwise they are absent from the JSON, not empty.
            // A null pcbaid hash becomes an empty string.
            if (canGetIMEI && ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed()) {
                jsonStringer
                        .key("imei").value(ImeiUtil.getImei(context))
                        .key("pcbaid").value(StringUtils.nullToFallback(SHA2256.shaEncrypt(DeviceCompat.getPcbaId()), ""))
            }
            // This value and the network type below are each recorded through CollectionHelper
            // before the rest of the object is written, and the same strings are then put in the
            // JSON.
            val colorOsVersionName: String = SystemFeature.d(context)
            // 设备信息现在是比较高频的行为数据，需要基于采集开关的开启状态来判断是否采集
            CollectionHelper.addRecord(DataType.DEVICE_SYSTEM_VERSION, colorOsVersionName)
            val networkType: String = NetworkUtils.getNetTypeName(context)
            CollectionHelper.addRecord(DataType.DEVICE_CONNECT, networkType)

            jsonStringer
                    .key("mobileName").value(DeviceCollectionUtil.getPhoneModel())
                    .key("brand").value(DeviceBrand.BRAND)
                    .key("colorOsVersion").value(colorOsVersionName)
                    .key("mobileRomVersion").value(Build.DISPLAY)
                    .key("androidReleaseVersion").value(Build.VERSION.RELEASE)
                    .key("browserVersion").value(AppUtils.getVersionName(context))
                    .key("networkType").value(networkType)
                    .key("ouid").value(AppInfo2.getOuid())
                    .key("duid").value(AppInfo2.getDuid())
                    .key("android_id").value(DeviceCollectionUtil.getAndroidId(context))
                    .key("kkua").value(KKUAUtils.getUa(context))
                    .endObject()
            // Fields appear in the order written: uuid, the optional imei and pcbaid, then the
            // device fields ending with kkua.
            val info = jsonStringer.toString()
            Logger3.log(TAG, "videoInfo=$info")
            return info
        } catch (e: JSONException) {
            return null
        }
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun go2SystemPushSwitch(activity: Activity?, finish: Boolean) {
        // A null activity does nothing: no settings page is opened and nothing is finished.
        activity?.let {
            val intent = Intent()
            try {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                intent.putExtra("android.intent.extra.CHANNEL_ID", activity.applicationInfo.uid)
                intent.putExtra("app_package", activity.packageName)
                intent.putExtra("app_uid", activity.applicationInfo.uid)
            } catch (e: Exception) {
                // If filling the notification-settings intent throws, the intent is switched to
                // the app details page for this package, and that page is opened instead.
                Logger3.logWithArgs(TAG, "go2SystemPushSwitch error:%s", e.toString())
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", activity.packageName, null)
            }
            activity.startActivity(intent)
            if (finish) {
                activity.finish()
            }
        }
    }

    private fun jumpPathSyncFromH5(parmas: String?, path: String?, view: Context?, vararg builders: CommonDeeplink.DeeplinkStrategy): Boolean {
        var jump = false
        // A link needs a non-empty path, non-empty params and a non-null context, otherwise the
        // result is false and nothing is routed.
        if (!TextUtils.isEmpty(path) && view != null && !TextUtils.isEmpty(parmas)) {
            val context = ConfigProvider.getInstance().getContext() as ActivityTracker
            // Only when the context is the main activity are the page params merged into the path
            // URI before routing. From any other context the path is routed as it is and the
            // params are dropped.
            if (context.getMainActivityClass().isInstance(view)) {
                var linkUrl: String? = null
                parmas?.let {
                    val browserUri = Uri.parse(path)
                    linkUrl = ARouterOpenHelper.addParmasWithUri(parmas, browserUri)
                }
                linkUrl?.let {
                    // The result is whatever tryRouteDeeplink reports, so false means the router
                    // did not handle the link.
                    jump = tryRouteDeeplink(it, view, null, *builders)
                }
            } else {
                path?.let {
                    jump = tryRouteDeeplink(path, view, null, *builders)
                }
            }
        }
        return jump
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun openDeepLink(parmas: String?, activity: Activity?, dpl: String?): Boolean? {
        // An empty link returns false at once. The push link opens notification settings, finishes
        // the activity and returns true. Any other link is routed with no extra strategies.
        if (!TextUtils.isEmpty(dpl)) {
            if (PUSH == dpl) {//跳转到push开关
                Logger3.log(TAG, "openDeepLink,jump to push,dp:%s", dpl)
                go2SystemPushSwitch(activity, true)
                return true
            }
        } else {
            Logger3.log(TAG, "openDeepLink,dpl is empty")
            return false
        }

        return jumpPathSyncFromH5(parmas, dpl, activity)
    }

    @JvmStatic
    fun showOpenDeeplinkDialog(context: Context, uri: String?) {
        // If no intent can be built for the link, the user gets an invalid-link toast and no
        // dialog. Otherwise navigation happens only when the positive button is pressed.
        if (DeeplinkJumper.buildDeeplinkIntent(uri, context) != null) {
            val builder = AlertDialogFactory.DialogParams()
            builder.setTitle(R.string.deeplink_open_confirm_title)
            builder.setNegativeButton(R.string.deeplink_open_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            builder.setPositiveButton(R.string.deeplink_open_sure) { dialog, _ ->
                navigate(uri, context)
                dialog.dismiss()
            }
            val dialog = builder.build().createDialog(context)
            dialog?.show()
        } else {
            ToastEx.makeText(context, R.string.deeplink_open_invalid_link).show()
        }
    }

    fun getUrlHost(url: String?): String? {
        var host: String? = ""
        try {
            if (!url.isNullOrEmpty()) {
                val uri: Uri? = Uri.parse(url)
                host = uri?.getHost()
            }
        } catch (e: Exception) {
        }
        return host
    }

    @JvmStatic
    fun openAppByPackageName(c:Context, pkgName :String): Boolean {
        return AppUtils.openApp(c, pkgName)
    }

}
