/*
 * Declares the privacy service that is looked up by route path. By default, basic-function mode is
 * off and privacy is not confirmed until an implementation overrides these methods. The dialog and
 * interceptor methods report their outcome through a Boolean callback.
 */
package com.heytap.common.ad.api

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service

/**
 *
 * 基础的隐私接口
 *
 */
@Service(path = BaseUserPrivacyPath.SPLASH_SERVICE_PATH)
interface IBaseUserPrivacyService : IProvider {

    /**
     * This default is empty, so implementations need no setup here.
     */
    override fun init(context: Context) {

    }

    /**
     * 使用作用模式
     */
    fun isUseBasicFunctionMode(): Boolean {
        return false
    }

    /**
     * 判断用户同意了隐私
     */
    fun isPrivacyConfirmed(): Boolean {
        return false
    }

    /**
     * 展示用户隐私弹窗
     */
    fun showUserPrivacyDialog(activity: Activity, callback: (Boolean) -> Unit)

    /**
     * 展示用户弹窗不支持基础模式
     */
    fun showUserPrivacyDialogNoBasicMode(activity: Activity, callback: (Boolean) -> Unit)

    /**
     * 展示基础功能模式弹窗
     */
    fun showBasicFunctionDialog(activity: Activity, callback: (Boolean) -> Unit)

    /**
     * 基础功能模式拦截器
     */
    fun basicFunctionModeInterceptor(
        activity: Activity?,
        callback: (Boolean) -> Unit
    )
}
