/*
 * Shows a snackbar that prompts the user to open teen mode, gated on the version code kept in
 * AppSpStore. showTeenModeSnackBar decides whether to show it, and showSnackBar builds it only
 * when isShown is true. When the snackbar appears, it stores the current version code, which
 * closes the gate for that version. The confirm button asks for privacy consent and then routes to
 * the teen mode guide page.
 */
package com.heytap.yoli.maintabact.utils

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.common.utils.getDp
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.maintabact.R
import com.heytap.yoli.shortcut.widget.NewShortcutSnackBar
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ClickFilter
import com.dalreren.perftest.ComplianceConfigManager
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper

class TeenSnackBarUtil {

    /**
     * Holds the snackbar while it is on screen. It is set after show() and cleared in onDismiss.
     */
    private var snackBar: NewShortcutSnackBar? = null

    private fun showSnackBar(activity: BaseActivity, isShown: Boolean, parent: ViewGroup) {
        if (isShown) {
            val newSnackBar = NewShortcutSnackBar.create(
                parent,
                ResourceHelper.getString2(R.string.toast_open_teen_mode_guide),
                "",
                SHOW_DURATION,
                getDp(32)
            ).apply {
                setActionButton(ResourceHelper.getString2(R.string.msg_button_confirm)) {
                    onActionClick(
                        activity,
                        this,
                        it
                    )
                }
                setOnStatusChangeListener(object :
                    NewShortcutSnackBar.OnStatusChangeListener {
                    override fun onShow(snackbar: NewShortcutSnackBar?) {
                        ShortDramaLogger.i(TAG, "teenModeSnackBar is showing")
                        // The version is saved only once the bar actually shows, not when the gate
                        // passes. A call with isShown false therefore leaves the gate open.
                        AppSpStore.setVersionCode(BuildConfigReader.REAL_VERSION_CODE)
                    }

                    override fun onDismiss(snackbar: NewShortcutSnackBar?, byClick: Boolean) {
                        snackBar = null
                    }

                    override fun onCloseClick() {
                        dismiss()
                    }
                })
                show()
            }
            snackBar = newSnackBar
        }
    }

    private fun onActionClick(activity: BaseActivity, snackBar: NewShortcutSnackBar, view: View) {
        // Repeated fast taps are dropped, so consent is not requested twice.
        if (ClickFilter.isFastClick()) {
            return
        }
        ProviderRegistry
            .getProvider(IBaseUserPrivacyService::class.java)
            .requestPrivacyConsent(activity) { consent ->
                if (consent) {
                    ARouter.getInstance()
                        .build("/teen_mode/guidePage")
                        .navigation()
                }
            }
        // The bar is dismissed right away, without waiting for the consent callback.
        snackBar.dismiss()
    }

    fun showTeenModeSnackBar(activity: BaseActivity, isShown: Boolean, parentView: ViewGroup) {
        // Example: a stored value of 0 shows the bar whatever the teen mode flag says. A stored
        // older version shows it only when teen mode is enabled. A stored value equal to
        // REAL_VERSION_CODE never shows it.
        if (
            AppSpStore.getVersionCode() <= 0 ||
            (ComplianceConfigManager.isTeenModeEnabled() &&
                    AppSpStore.isVersionBelow(BuildConfigReader.REAL_VERSION_CODE))
        ) {
            ShortDramaLogger.i(TAG, "showTeenModeSnackBar")
            showSnackBar(activity, isShown, parentView)
        }
    }

    companion object {
        private const val TAG = "TeenSnackBarUtil"

        /**
         * Passed to NewShortcutSnackBar.create as its show duration.
         */
        private const val SHOW_DURATION = 3000
    }
}
