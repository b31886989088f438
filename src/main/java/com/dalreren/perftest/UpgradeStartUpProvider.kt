/*
 * Connects the upgrade prompt to the start-up flow through IStartUpProvider, routed at
 * "/main/startUpProvider". Each method delegates to UpgradeHelper or to MainActivity.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.commoninterface.data.mine.VersionInfo
import com.heytap.yoli.maintabact.MainActivity
import com.melvalor.drama.provider.IStartUpProvider
import com.melvalor.drama.utils.upgrade.UpgradeHelper

/**
 * 升级流程启动Provider
 */
@Route(path = "/main/startUpProvider")
class UpgradeStartUpProvider : IStartUpProvider {

    /**
     * Start-up counts as done whenever UpgradeHelper.canShowToday returns true.
     */
    override fun isStartUpDone(): Boolean = UpgradeHelper.canShowToday()

    // 仅当 context 为 MainActivity 时查询其升级展示状态
    override fun checkAppVersion(context: Context?): Boolean {
        // A null context also yields false.
        return (context as? MainActivity)?.isUpgradeShowing() ?: false
    }

    // 显示升级对话框
    override fun showUpgradeDialog(activity: FragmentActivity, version: VersionInfo) {
        UpgradeHelper(activity).checkUpgrade(version)
    }

    /**
     * Needs no setup, so this is left empty.
     */
    override fun init(context: Context?) {}

    override fun startMainFlow() {
        // Deletes upgrade files as soon as the main flow starts.
        UpgradeHelper.clearUpgradeFiles()
    }

    /**
     * Counts the prompt against the daily show limit that UpgradeHelper.canShowToday checks.
     */
    override fun onUpgradeShown() {
        UpgradeHelper.incrementDailyCount()
    }
}
