/*
 * Runs after an attempt to reach the welfare page and does nothing when it reports failure. On
 * success it may report the task click, then sends logged-out users to login. Otherwise it opens
 * the reward tab by deeplink or the manager's reward page URL in an H5 page with fixed display
 * parameters. Login state and rewardPageUrl are read when the callback runs, not when it is built.
 */
package com.heytap.yoli.shortDrama.utils

import android.app.Activity
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.component.jump.deeplink.DeeplinkJumper
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.dalreren.perftest.ProviderRegistry

/**
 * 跳转到福利页的回调
 */
internal class JumpToWelfareCallback(
    private val isFromNewUserReward: Boolean,
    private val manager: ShortDramaWelfareManager,
    private val clickEventExtra: Map<String, String>,
    private val ignoreTaskParams: Boolean,
    private val needJumpWelfareAfterLogin: Boolean,
    private val activity: Activity,
    private val funcInvoke: String?
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            // New-user reward entries skip task reporting. Every other successful entry reports
            // before the login check, so logged-out users are still reported.
            if (!isFromNewUserReward) {
                manager.reportTaskEvent(clickEventExtra, ignoreTaskParams)
            }
            // 未登录状态
            if (!manager.isLoggedIn()) {
                if (needJumpWelfareAfterLogin) {
                    // The flag is left on the manager, and navigation stops here until the user
                    // has logged in.
                    manager.shouldShowCompleteTask = true
                }
                // 调用登录功能
                ProviderRegistry.getProvider(IUniformLoginService::class.java)
                    .startLoginFlow(activity)
                return
            }
            ShortDramaLogger.logInfoMsg(
                ShortDramaWelfareManager.TAG,
                "jumpToWelfarePage ： rewardPageUrl:${manager.rewardPageUrl}"
            )
            // A null or empty URL falls back to the reward tab deeplink. Both branches navigate
            // with the same request code.
            if (manager.rewardPageUrl.isNullOrEmpty()) {
                // 跳转福利Tab
                // 如果是从新用户引导进入，增加用户进入路径标识
                val targetUrl = "melvalor://melvalor.com/main/tab?tabType=${TabTypeHelper.TabType.REWARD.type}".let {
                    if (isFromNewUserReward) NewUserWelfareHelper.appendFromParam(it) else it
                }
                DeeplinkJumper.getRouter()
                    .build(Uri.parse(targetUrl))
                    .navigation(activity, 65280)
            } else {
                // 使用webView打开
                val targetUrl = manager.rewardPageUrl ?: ""
                // 如果是从新用户引导进入，增加用户进入路径标识
                val finalUrl = if (isFromNewUserReward) {
                    NewUserWelfareHelper.appendFromParam(targetUrl)
                } else {
                    targetUrl
                }
                val uri = Uri.parse(finalUrl)
                // appendQueryParameter adds rather than replaces, so a URL that already has these
                // keys ends up with them twice.
                val uriBuilder = uri.buildUpon()
                // 业务自已添加的参数
                uriBuilder.appendQueryParameter("backIcon", "1")
                uriBuilder.appendQueryParameter("hideCloseBtn", "1")
                uriBuilder.appendQueryParameter("hideTopbar", "1")
                uriBuilder.appendQueryParameter("immersive", "1")
                uriBuilder.appendQueryParameter("navigationBarColor", "#FFFFFF")
                uriBuilder.appendQueryParameter("makeStatusBarColorWhite", "1")
                var postcard = ARouter.getInstance().build("/YoliH5/detail")
                    .withString(
                        "url", uriBuilder.build().toString()
                    )
                    .withString(
                        "showWhenLocked",
                        "1"
                    )
                // withString adds to the same postcard, so the optional key needs no reassignment
                // of postcard.
                if (funcInvoke != null) {
                    postcard.withString(
                        "key_func_invoke_on_load_finish",
                        funcInvoke
                    )
                }
                postcard.navigation(activity, 65280)
            }
        }
    }

}
