package com.melvalor.drama.protocolservice

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.commoninterface.accountswitch.constant.PrivacyDialogType
import com.heytap.yoli.component.app.service.Service
import com.heytap.yoli.component.stat.bean.SourcePageInfo

/**
 * 账号/合规检测服务接口，用于处理协议检测等流程。
 */
@Service(path = "/accountlegal/service")
interface IAccountLegalCheckService : IProvider {

    /**
     * 展示指定类型的隐私弹窗。
     * @param activity 承载弹窗的 Activity。
     * @param dialogType 需要展示的弹窗类型，由 [PrivacyDialogType] 定义。
     * @param showFullPrivacy 是否强制展示完整隐私声明。
     * @param sourcePageInfo 进入弹窗的页面来源信息。
     */
    fun showPrivacyDialog(
        activity: Activity?,
        dialogType: PrivacyDialogType,
        showFullPrivacy: Boolean,
        sourcePageInfo: SourcePageInfo?
    )

    /**
     * 处理账号合规检测流程。
     * @param activity 用于承载检测流程的 Activity。
     * @param isFirstEnter 是否首次进入应用触发检测。
     * @param isColdStart 是否冷启动触发检测。
     */
    fun handleLegalCheck(
        activity: Activity?,
        isFirstEnter: Boolean,
        isColdStart: Boolean
    ) {
    }

    /**
     * 检查当前账号是否需要进行合规确认。
     * @param activity 用于判定合规的 Activity。
     * @return 返回 true 表示需要展示合规弹窗。
     */
    fun needsLegalConfirm(activity: Activity?): Boolean {
        // Implementations that don't override this always report that no confirmation is needed,
        // so callers skip the legal dialog by default.
        return false
    }

    /**
     * 生命周期初始化钩子。
     * @param context 任意可用的 Context。
     */
    override fun init(context: Context) {
        // 默认实现为空，由具体服务自行覆盖
    }
}
