package com.melvalor.drama.provider

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.commoninterface.data.mine.VersionInfo
import com.heytap.yoli.component.app.service.Service

/**
 * Separate from the main tab service path, so both can be registered.
 */
@Service(path = "/main/startUpProvider")
interface IStartUpProvider : IProvider {

    /**
     * A plain poll with no callback, so callers must check again later if startup is still
     * running.
     */
    fun isStartUpDone(): Boolean

    /**
     * 检查应用版本更新
     */
    fun checkAppVersion(context: Context?): Boolean

    /**
     * 显示升级对话框
     */
    fun showUpgradeDialog(activity: FragmentActivity, item: VersionInfo)

    /**
     * 启动主流程
     */
    fun startMainFlow()

    /**
     * An upgrade prompt the app raised by itself (not from the mine page) is being shown.
     */
    fun onUpgradeShown()
}
