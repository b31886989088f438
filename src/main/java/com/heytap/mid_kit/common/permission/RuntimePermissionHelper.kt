/*
 * Runs a runtime permission request from a fragment or activity and reports statistics for when
 * its dialogs are shown and clicked. checkPermissionIfNeed skips groups whose permissions are
 * already held, skips while a dialog is open, and skips when the group's strategy rejects the
 * check. Otherwise it registers this helper as a lifecycle observer once, then either asks the
 * system directly or first shows a statement dialog whose positive button does so. The host must
 * forward onRequestPermissionsResult, which records a grant or denial and may open a
 * guide-to-settings panel whose closing depends on the scene value. onActivityConfigurationChanged
 * and onDestroy rebuild or release the two dialogs this helper holds.
 */
package com.heytap.mid_kit.common.permission

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.heytap.mid_kit.common.permission.constants.PermissionGroupType
import com.heytap.mid_kit.common.permission.listener.DialogClickListener
import com.heytap.mid_kit.common.permission.strategy.CheckImeiStrategy
import com.heytap.mid_kit.common.permission.strategy.CheckStorageStrategy
import com.heytap.mid_kit.common.permission.strategy.ICheckPermissionStrategy
import com.heytap.mid_kit.common.permission.ui.PermissionTipsTools
import com.heytap.mid_kit.common.permission.ui.RuntimePermissionDialog
import com.heytap.yoli.commoninterface.splash.interfaces.DialogClickType
import com.dalreren.perftest.PermissionUtils
import com.heytap.yoli.component.jump.jumper.JumpUtils
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.component.utils.ActivityUtils
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.component.utils.DeviceVersionUtils
import com.dalreren.perftest.PermissionDialogHelper
import appcontext.AppContextHolder

class RuntimePermissionHelper : PermissionTipsSupport(), DefaultLifecycleObserver {

    companion object {
        /**
         * Only the two groups registered in init have a strategy; looking up any other group
         * throws in getPermissionStrategy.
         */
        private val CHECK_PERMISSION_STRATEGY_MAP =
            HashMap<PermissionGroupType, ICheckPermissionStrategy>()

        /**
         * Both request paths use this code, and onRequestPermissionsResult ignores any result
         * carrying a different one.
         */
        private const val REQUEST_CODE: Int = 1000
        /**
         * Scene values passed to onRequestPermissionsResult; whenDialogIsDismiss uses them to
         * choose what happens when the guide panel closes.
         */
        const val MODEL: Int = 0
        const val TAB: Int = 1

        init {
            CHECK_PERMISSION_STRATEGY_MAP[PermissionGroupType.storagePermissionCompatible] = CheckStorageStrategy()
            CHECK_PERMISSION_STRATEGY_MAP[PermissionGroupType.IMEI] = CheckImeiStrategy()
        }

        private fun getPermissionStrategy(type: PermissionGroupType): ICheckPermissionStrategy =
            CHECK_PERMISSION_STRATEGY_MAP[type] ?: throw IllegalArgumentException(
                "the " + type.value + " do not have strategy, this should not happened"
            )
    }

    /**
     * Set by the first accepted check and never reset to false here; it gates result handling,
     * configuration changes and onDestroy.
     */
    private var isCheckPermissionStarted = false
    /**
     * The group from the latest tracked result; showPermissionTips does nothing while it is null.
     */
    private var permissionGroupType: PermissionGroupType? = null
    private var mPermissionStatementDialog: COUIBottomSheetDialog? = null
    private var mPermissionGuideToSettingDialog: AlertDialog? = null
    private val mSourcePageInfo = SourcePageInfo()
    /**
     * Groups for which a check was started; results for any other group are ignored, and adding
     * the same group twice has no effect.
     */
    private val mPermissionGroupTypeSet: MutableSet<PermissionGroupType> = HashSet()

    /**
     * 如果没有对应权限，就会弹请求权限的页面，条件不满足时不弹任何弹窗
     */
    fun checkPermissionIfNeed(activity: FragmentActivity, permissionGroupType: PermissionGroupType, pageId: String): Boolean {
        return checkPermissionInner(activity, null, permissionGroupType, pageId)
    }

    /**
     * Scene from the latest tracked result, read when the guide panel is closed or cancelled;
     * MODEL until a result arrives.
     */
    private var isScenes = MODEL

    /**
     * 如果没有对应权限，就会弹请求权限的页面，条件不满足时不弹任何弹窗
     */
    fun checkPermissionIfNeed(fragment: Fragment, permissionGroupType: PermissionGroupType, pageId: String): Boolean {
        // The !! throws a NullPointerException when the fragment is not attached to an activity.
        return checkPermissionInner(fragment.activity!!, fragment, permissionGroupType, pageId)
    }

    /**
     * Returns true only when a system request or a statement dialog was started; every early exit
     * returns false and shows nothing.
     */
    private fun checkPermissionInner(
        activity: Activity?,
        fragment: Fragment?,
        type: PermissionGroupType,
        pageId: String
    ): Boolean {
        activity ?: return false
        if (activity !is FragmentActivity || !ActivityUtils.isActivityAlive(activity)) {
            return false
        }
        val context = activity.applicationContext
        //判断对应权限是否满足
        if (PermissionUtils.hasPermissions(context, type.permissions)) {
            return false
        }
        //如果有弹窗弹出，不弹出请求权限页
        if (isStatementDialogShowing() || isGuideToSettingDialogShowing()) {
            return false
        }
        //判断是否有对应权限请求需要监听
        val strategy = getPermissionStrategy(type)
        // The strategy can veto the check for its own reasons even when the permission is missing.
        if (strategy.isCheckConditionInvalid(type)) {
            return false
        }
        // The observer is added only on the first accepted call, to the fragment's lifecycle when
        // a fragment is given. The page id also comes from that call, so a later call with "B"
        // after "A" still reports "A".
        if (!isCheckPermissionStarted) {
            fragment?.lifecycle?.addObserver(this) ?: activity.lifecycle.addObserver(this)
            isCheckPermissionStarted = true
            mSourcePageInfo.pageID = pageId
        }
        mPermissionGroupTypeSet.add(type)
        strategy.onReadyToCheckPermission(type)
        setCheckPermissionRequestCallback(false)
        // One branch asks the system at once; the other waits for the statement dialog's positive
        // button.
        if (DeviceUtil.isDeviceSupported(activity) || DeviceVersionUtils.isVersionSupported()) {
            requestPermissionAndReportStat(activity, fragment, type)
        } else {
            showStatementDialogIfNeed(activity, fragment, type)
        }
        return true
    }

    private fun isGuideToSettingDialogShowing(): Boolean = mPermissionGuideToSettingDialog?.isShowing == true

    private fun isStatementDialogShowing(): Boolean = mPermissionStatementDialog?.isShowing == true

    /**
     * Runs right after a request has been sent, so the exposure statistic is only reported for
     * requests that were actually made.
     */
    private fun needToBeExecutedAfterPermissionRequest(activity: Activity, type: PermissionGroupType) {
        checkWhetherPermissionRequestCallback(activity)
        permissionDialogExposeStat(type)
    }

    @SuppressLint("NewApi")
    private fun requestPermissionAndReportStat(activity: Activity, fragment: Fragment?, type: PermissionGroupType) {
        // The if inside let yields Unit, so a fragment that lacks an activity or fragment manager
        // makes no request at all; the activity branch is not used as a fallback.
        fragment?.let {
            if (it.activity != null && it.fragmentManager != null) {
                it.requestPermissions(type.permissions, REQUEST_CODE)
                needToBeExecutedAfterPermissionRequest(activity, type)
            }
        } ?: run {
            if (ActivityUtils.isActivityAlive(activity)) {
                activity.requestPermissions(type.permissions, REQUEST_CODE)
                needToBeExecutedAfterPermissionRequest(activity, type)
            }
        }
    }

    fun onRequestPermissionsResult(
        activity: Activity?,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        isScenes: Int
    ): Boolean {
        if (!isCheckPermissionStarted) {
            return false
        }
        if (!ActivityUtils.isActivityAlive(activity)) {
            return false
        }
        // A result with a foreign request code is ignored. Our own code always ends the tips, even
        // for an interrupted request (empty arrays), but only a tracked group is recorded below.
        if (requestCode != REQUEST_CODE) {
            return false
        }
        // The tips are ended before the group check, so they close even for results of untracked
        // groups.
        setCheckPermissionRequestCallback(true)
        noticeTipsDismiss()
        // The permission array is mapped back to a group; a group not in the tracked set stops
        // here with false.
        val resultGroupType = PermissionGroupType.getPermissionGroupTypeByPermissions(permissions)
        if (resultGroupType !in mPermissionGroupTypeSet) {
            return false
        }
        // The scene and group are stored first because the guide panel and its listeners read them
        // later.
        this.isScenes = isScenes
        permissionGroupType = resultGroupType
        permissionGroupType?.let {
            //判断是否获取到权限
            if (PermissionUtils.isAllGranted(grantResults)) {
                //权限通过了，上报
                permissionDialogClickStat(0, permissionGroupType = it)
                return true
            }
            // When the guide panel opens, no click statistic is recorded here. If the panel is
            // already showing, showGuideDialogIfNeed returns false and the denial below is
            // recorded instead.
            if (getPermissionStrategy(it).shouldShowGuideDialogWhenNotGranted(it) && showGuideDialogIfNeed(activity!!)) {
                return false
            }
            // 系统权限申请弹窗拒绝、申请弹窗到设置中开启不同意、弹窗引导到设置界面拒绝、返回等
            permissionDialogClickStat(-1, permissionGroupType = it)
        }
        return false
    }

    /**
     * Returns true only when a new panel was requested, so a panel that is already open is not
     * stacked.
     */
    private fun showGuideDialogIfNeed(activity: Activity): Boolean {
        if (isGuideToSettingDialogShowing()) {
            return false
        }
        showPermissionTips(activity)
        return true
    }

    private fun permissionDialogExposeStat(permissionGroupType: PermissionGroupType) {
        // The exposure statistic passes a null dialog id, while click statistics pass the id of
        // the result.
        val frameId = getPermissionStrategy(permissionGroupType).getFrameId(null, permissionGroupType)
        val frameName = getPermissionStrategy(permissionGroupType).getFrameName(null, permissionGroupType)
        PermissionDialogHelper.trackDialog(AppContextHolder.getInstance().appContext, mSourcePageInfo, frameId,
            frameName)
    }

    /**
     * onRequestPermissionsResult passes 0 for a full grant and -1 for a denial; the strategy turns
     * that id into the click type and frame details, and the click type is reported in lower case.
     */
    internal fun permissionDialogClickStat(dialogID: Int, permissionGroupType: PermissionGroupType) {
        val clickType: DialogClickType = getPermissionStrategy(permissionGroupType).getDialogClickType(dialogID)
        val frameId = getPermissionStrategy(permissionGroupType).getFrameId(dialogID, permissionGroupType)
        val frameName = getPermissionStrategy(permissionGroupType).getFrameName(dialogID, permissionGroupType)
        PermissionDialogHelper.showDialog(
            AppContextHolder.getInstance().appContext, mSourcePageInfo,
            frameId,
            frameName,
            clickType.value.lowercase()
        )
    }

    /**
     * The panel's dismiss listener and its cancel listener both run the scene action, but only the
     * cancel path also clears the stored dialog.
     */
    private fun showPermissionTips(activity: Activity) {
        permissionGroupType?.let {
            mPermissionGuideToSettingDialog = PermissionTipsTools().createBlockedPanel(
                activity = activity,
                dismissListener = {
                whenDialogIsDismiss(activity, isScenes)
            }, dialogClickListener = PermissionTipsListener(activity, this, it)).also { dialog ->
                dialog?.apply {
                    // The panel cannot be closed by touching outside it, so closing it always goes
                    // through its own listeners.
                    setCanceledOnTouchOutside(false)
                    setOnCancelListener {
                        mPermissionGuideToSettingDialog = null
                        whenDialogIsDismiss(activity, isScenes)
                    }
                }
            }
        }
    }

    private fun showStatementDialogIfNeed(activity: Activity, fragment: Fragment?, permissionGroupType: PermissionGroupType) {
        // The field may receive null; the dismiss listener below clears it so
        // isStatementDialogShowing turns false and a new check can proceed.
        mPermissionStatementDialog = RuntimePermissionDialog.showPermissionStatementDialog(
            context = activity,
            strategy = getPermissionStrategy(permissionGroupType),
            clickCallBack = object : DialogClickListener {
                override fun onPositive() {
                    requestPermissionAndReportStat(activity, fragment, permissionGroupType)
                }
            })?.apply {
            setOnDismissListener {
                mPermissionStatementDialog = null
            }
        }
    }

    private fun whenDialogIsDismiss(activity: Activity, isScenes: Int) {
        // MODEL finishes the activity, TAB navigates to a fixed deep link with JumpUtils, and any
        // other value does nothing.
        when (isScenes) {
            MODEL -> activity.finish()
            TAB -> JumpUtils.jump("demoapp://demoapp.example/demoapp/main/longvideo", activity)
        }
    }

    /**
     * Must be called by the host, since configuration changes are not observed through the
     * lifecycle.
     */
    fun onActivityConfigurationChanged(activity: Activity) {
        if (!isCheckPermissionStarted) {
            return
        }
        noticeTipsReCreate(activity)
        // An open statement dialog is refreshed in place, and its title color is reapplied from a
        // resource.
        mPermissionStatementDialog?.let {
            if (isStatementDialogShowing()) {
                it.refresh()
                val color = activity.resources.getColor(2131102636)
                it.contentView?.findViewById<TextView>(com.support.appcompat.R.id.txt_title)?.setTextColor(color)
            }
        }
        mPermissionGuideToSettingDialog?.let {
            // The guide panel is not refreshed but dismissed and built again against the activity
            // passed in here.
            if (it.isShowing) {
                it.dismiss()
                showPermissionTips(activity)
            }
        }
    }

    /**
     * Dismisses any open dialogs and clears both fields so later checks on another host do not see
     * stale dialogs; isCheckPermissionStarted stays true.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (!isCheckPermissionStarted) {
            return
        }
        noticeTipsExecutionOnDestroy()
        mPermissionStatementDialog?.let {
            if (it.isShowing) {
                it.dismiss(false)
            }
            mPermissionStatementDialog = null
        }
        mPermissionGuideToSettingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            mPermissionGuideToSettingDialog = null
        }
    }
}
