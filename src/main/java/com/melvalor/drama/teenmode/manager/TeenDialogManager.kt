/*
 * Shows one teen-mode notice dialog at a time over a given activity and rebuilds it when the UI
 * mode changes. createTeenModeDialogByType stores the requested type and picks the title and
 * message strings. createMinorsRelaunchDialog then closes any notice still showing, builds a new
 * one that an outside tap or the back key cannot close, and keeps it in teenModeDialog.
 * onUiModeChanged takes the app's current activity and, if the kept dialog is still on screen,
 * cancels it and builds it again from the stored type. The confirm button runs the caller's
 * callback, opens the voice book page and calls the app's notifyBackground.
 */
package com.melvalor.drama.teenmode.manager

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.heytap.yoli.commoninterface.voicebook.IAudioBookServiceProvider
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ClickThrottler
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.IApp
import com.dalreren.perftest.LogUtils
import com.dalreren.perftest.ProviderRegistry
import com.melvalor.drama.teenmode.R

object TeenDialogManager {

    private var teenModeDialog: AlertDialog? = null
    private var minorsDialog: AlertDialog? = null

    /**
     * Type of the last request, which reshowDialogs reuses; it stays -1 until the first call.
     */
    private var dialogType = -1

    private const val TAG = "MinorsDialogManager"

    const val TYPE_TEEN = 1

    const val TYPE_MINORS = 0

    /**
     * The type is stored even when it matches neither constant; such a value builds no dialog and
     * leaves the current one as it is. TYPE_TEEN uses the child strings and TYPE_MINORS the youth
     * strings; both share one confirm label.
     */
    fun createTeenModeDialogByType(type: Int, fragmentActivity: Activity, dismissCallback: () -> Unit = {}) {
        dialogType = type
        when (type) {
            TYPE_TEEN -> {
                createMinorsRelaunchDialog(
                    fragmentActivity = fragmentActivity,
                    title = R.string.teen_mode_tip_child_title,
                    message = R.string.teen_mode_tip_child_message,
                    confirmText = R.string.teen_mode_tip_btn_confirm,
                    dismissCallback = dismissCallback,
                )
            }

            TYPE_MINORS -> {
                createMinorsRelaunchDialog(
                    fragmentActivity = fragmentActivity,
                    title = R.string.teen_mode_tip_youth_title,
                    message = R.string.teen_mode_tip_youth_message,
                    confirmText = R.string.teen_mode_tip_btn_confirm,
                    dismissCallback = dismissCallback,
                )
            }
        }
    }

    /**
     * Does nothing when the app has no current activity. The context is cast to IApp without a
     * check, so it must implement IApp.
     */
    fun onUiModeChanged() {
        (ContextListenerHub.instance.getContext() as IApp).getCurrentActivity()?.let {
            if (BuildConfigReader.DEBUG) {
                LogUtils.d(
                    TAG,
                    "onUIModeChange activity: $it"
                )
            }
            reshowDialogs(it)
        }
    }

    private fun reshowDialogs(activity: Activity) {
        // 重新显示dialog
        teenModeDialog?.let {
            // Only a dialog still on screen is rebuilt, using the stored type and the new
            // activity; the rebuilt dialog gets the default empty callback, not the one first
            // passed in.
            if (it.isShowing) {
                it.cancel()
                teenModeDialog = null
                createTeenModeDialogByType(dialogType, activity)
            }
        }
        minorsDialog?.let {
            if (it.isShowing) {
                it.cancel()
                minorsDialog = null
                createTeenModeDialogByType(dialogType, activity)
            }
        }
    }

    private fun createMinorsRelaunchDialog(
        fragmentActivity: Activity,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes confirmText: Int,
        dismissCallback: () -> Unit = {},
    ) {
        // Closes the previous notice so two never stack; the new dialog then replaces it in
        // teenModeDialog.
        if (isDialogShowing()) {
            teenModeDialog?.dismiss()
        }
        AlertDialogFactory.Companion
            .build {
                setTitle(title)
                setMessage(message)
                setTheme(R.style.OplusDialogTheme)
                setCanceledOnTouchOutside(false)
                // Swallows the back key so the dialog cannot be closed with it
                setKeyListener { dialog, keyCode, event ->
                    isBackKey(
                        dialog,
                        keyCode,
                        event
                    )
                }
                // The caller's callback runs first, before the voice book page opens; the safe
                // cast skips notifyBackground when the context is not an IApp.
                setPositiveButton(confirmText, { dialog, which ->
                    dismissCallback()
                    ProviderRegistry.getProvider(IAudioBookServiceProvider::class.java)
                        .openVoiceBookPage(fragmentActivity, 4, null, null)
                    ClickThrottler.resetLastClick()
                    val app =
                        ContextListenerHub.instance.getContext() as? IApp
                    app?.notifyBackground()
                }, fragmentActivity.resources.getColor(R.color.black_color))
            }.showDialog(fragmentActivity).apply {
                teenModeDialog = this
            }
    }

    private fun isDialogShowing(): Boolean {
        return teenModeDialog?.isShowing == true
    }

    /**
     * Matches only the back press; other keys and the back release return false and go on to the
     * dialog's own handling.
     */
    private fun isBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        return event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
    }

}
