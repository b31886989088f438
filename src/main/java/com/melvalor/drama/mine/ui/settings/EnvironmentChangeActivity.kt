/*
 * Serves a developer settings screen that switches the stored app and account environments, shows
 * device and account identifiers for copying, and opens test screens. onClickDeveloper finds which
 * envOptions entry matches the stored environment, resets the pending choice to it and opens the
 * switch dialog. Picking an option only updates selectedEnvIndex. Confirming writes that entry
 * through applyEnvironment, and cancelling resets the choice. Both index fields are shared between
 * these steps, so the dialog's callbacks depend on onClickDeveloper having set initialEnvIndex
 * first.
 */
package com.melvalor.drama.mine.ui.settings

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.heytap.common.utils.toast.ToastEx
import com.heytap.mid_kit.common.base.BaseFlexibleActivity
import com.heytap.yoli.component.app.swip.SwipeBack
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.plugin.SecureProxy
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.AppInfo2
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BuuidStore
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DevToolsChecker
import com.dalreren.perftest.Env2
import com.dalreren.perftest.KkUserAgent
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.StatusBarHelper
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineActEnvironmentChangeBinding
import com.melvalor.drama.mine.ui.settings.configcenter.ConfigCenterActivity
import com.melvalor.drama.preload.ShortDramaStore

@SwipeBack(value = false)
class EnvironmentChangeActivity : BaseFlexibleActivity() {
    /**
     * Option picked in the open switch dialog but not yet written. It is reset to initialEnvIndex
     * on open and on cancel.
     */
    private var selectedEnvIndex: Int = 0
    /**
     * Position of the envOptions entry matching the stored environment when the dialog was opened.
     * If no entry matches, it keeps its earlier value, which is 0 on first use.
     */
    private var initialEnvIndex: Int = 0
    private var binding: MineActEnvironmentChangeBinding? = null
    /**
     * Assigned in onCreate and read by applyEnvironment for its toast, so it must not be used
     * before onCreate.
     */
    private lateinit var context: Context

    companion object {
        private const val TAG = "EnvironmentChangeActivity"
        private const val ENV_INDEX_0 = 0
        private const val ENV_INDEX_1 = 1

        private const val ENV_INDEX_2 = 2

        private const val ENV_INDEX_3 = 3
        private const val ENV_INDEX_4 = 4
        private const val ENV_INDEX_5 = 5
        private const val ENV_INDEX_6 = 6

        // Selectable environments; the list position matches the option position in the switch dialog
        private val envOptions = mutableListOf(
            Env2(ENV_INDEX_0, ENV_INDEX_0, ENV_INDEX_0),
            Env2(ENV_INDEX_1, ENV_INDEX_5, ENV_INDEX_0),
            Env2(ENV_INDEX_2, ENV_INDEX_3, ENV_INDEX_2),
            Env2(ENV_INDEX_3, ENV_INDEX_2, ENV_INDEX_2),
            Env2(ENV_INDEX_4, ENV_INDEX_3, ENV_INDEX_4),
            Env2(ENV_INDEX_5, ENV_INDEX_4, ENV_INDEX_4),
            Env2(ENV_INDEX_6, ENV_INDEX_1, ENV_INDEX_1),
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onClickDeveloper(it: View?) {
        // Returns before any stored value is read or any dialog is shown.
        if (DevToolsChecker.isRestricted()) return

        // The stored tag is parsed as an Int below, while the secondary environment is compared as
        // is.
        val currentEnvTag = AppSpStore.getEnvTag()
        val accountEnv = AppSpStore.getSecondaryEnvironment()
        // Only the first entry whose two values both match is taken. The break stops later entries
        // with the same pair from overriding it.
        for (d in envOptions) {
            if (d.appEnv == currentEnvTag.toInt() && d.accountEnv == accountEnv) {
                initialEnvIndex = d.index
                break
            }
        }
        // A pending choice left over from an earlier dialog that differs from the stored
        // environment clears the saved recent drama info before the selection is reset.
        if (selectedEnvIndex != initialEnvIndex) {
            ShortDramaStore.saveRecentShortDramaInfo(null)
        }
        selectedEnvIndex = initialEnvIndex
        showSwitchDialog()
    }

    fun onClickPhoneInfoItem(it: View?) {
        // Each case below fills both strings. An id with no case leaves both empty, so it falls
        // through to the toast with a blank label.
        var copyLabel = ""
        var copyContent = ""
        when (it?.id) {
            R.id.developer_push_id -> {
                copyContent = AppSpStore.getRegisterId()
                copyLabel = "pushId"
            }

            R.id.developer_kkua -> {
                copyContent = KkUserAgent.getInstance()
                    .encodeParams(ContextListenerHub.getInstance().appContext)
                copyLabel = "kkua"
            }

            R.id.developer_duid -> {
                copyContent = AppInfo2.getDuid()
                copyLabel = "duid"
            }

            R.id.developer_ouid -> {
                copyContent = AppInfo2.getOuid()
                copyLabel = "ouid"
            }

            R.id.developer_buuid -> {
                copyContent = BuuidStore.getBuuid(this).toString()
                copyLabel = "buuid"
            }

            R.id.developer_ssoid -> {
                var user =
                    ProviderRegistry.getProvider(IUniformLoginService::class.java).getCachedUser()
                // trimIndent drops the first and last blank lines and the shared leading spaces,
                // which leaves three lines: uid, session and feedsSession. The result is never
                // empty, so this case always reaches the copy dialog.
                copyContent =
                    ("\n                    uid:${user.uid}" +
                            "\n                    session:${user.session}" +
                            "\n                    feedsSession:${user.feedSession}" +
                            "\n                    ").trimIndent()
                copyLabel = "ssoid"
            }

            R.id.developer_uuid -> {
                copyContent = AppInfo2.getUuid()
                copyLabel = "uuid"
            }

            else -> {
            }
        }
        // Only a non-empty value opens the copy dialog. An empty one shows a toast naming the
        // label instead.
        if (copyContent.isNotEmpty()) {
            showCopyDialog(copyLabel, copyContent)
        } else {
            val msg = "${copyLabel} 未获取到"
            ToastEx.makeText(ContextListenerHub.getInstance().appContext, msg, Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveStatusBarUtils.setImmersive(this)
        context = this
        // The binding is kept nullable, so the root and toolbar are reached through safe calls.
        binding = MineActEnvironmentChangeBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        StatusBarHelper
            .setupToolbarWithTitleText(this, binding?.contentLayout, getString(R.string.developer_options))
    }

    /**
     * Shows the label and value. The positive button copies the value to the clipboard through
     * SecureProxy under the fixed clip label "Label", shows the value in a toast, and logs only
     * the label.
     */
    private fun showCopyDialog(copyLabel: String, copyContent: String) {
        AlertDialogFactory.DialogParams()
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .setTitle(copyLabel)
            .setMessage(copyContent)
            .setPositiveButton("复制") { dialog, _ ->
                val clipboard =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("Label", copyContent)
                SecureProxy.setPrimaryClip(clipboard, clip)
                ToastEx.makeText(this, "复制成功 $copyContent").show()
                Logger3.log(TAG, "$copyLabel copied")
                dialog?.dismiss()
            }
            .build()
            .showDialog(this)
    }

    @SuppressLint("SetTextI18n")
    private fun showSwitchDialog() {
        // The dialog cannot be cancelled by back or outside touch, so it closes only through one
        // of the two buttons. Each button resets or writes the environment as it closes.
        val dialogBuilder =
            AlertDialogFactory.DialogParams()
                .setTitle("切换完毕后，务必先清理后台app再重启，方可生效")
                .setCancelable(false)
                .setButtonTextSize(16F)
                .setPositiveButton(
                    "确定",
                    { dialog, _ -> applyEnvironment(this, dialog) },
                    resources.getColor(R.color.coui_color_primary)
                )
                .setNegativeButton(
                    "取消",
                    { dialog, _ -> dismissDialog(dialog) },
                    resources.getColor(R.color.coui_color_primary)
                )
                .setSingleChoiceItems(
                    resources.getStringArray(R.array.environment_options),
                    initialEnvIndex
                ) { _, position -> onEnvItemSelected(this, position) }

        val dialog = dialogBuilder.build()
        // createDialog may return null. In that case nothing is shown and the title resize below
        // is skipped.
        val dialogBuilderObj = dialog.createDialog(this)
        if (dialogBuilderObj != null) {
            dialogBuilderObj.show()
        }
        // The title view is looked up after show so it exists; nothing is resized when it is not
        // found through the dialog.
        val alertTitle = dialogBuilderObj?.findViewById<View>(R.id.alertTitle)
        if (alertTitle != null) {
            (alertTitle as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }
    }

    private fun applyEnvironment(activity: EnvironmentChangeActivity, dialog: DialogInterface) {
        // Looks up envOptions by dialog position rather than by an entry's index field, and writes
        // both of the entry's values even when the choice is unchanged.
        val env = envOptions[activity.selectedEnvIndex]
        AppSpStore.setEnvironment(env.appEnv)
        AppSpStore.setSecondaryEnvironment(env.accountEnv)
        // Only a real change clears the remembered splash tabs and the recent drama info.
        if (activity.selectedEnvIndex != activity.initialEnvIndex) {
            AppSpStore.setSplashLastRewardTabId("")
            AppSpStore.setSplashLastRewardTabType("")
            AppSpStore.setSplashLastHomeTabType("")
            AppSpStore.setSplashLastHomeTabId("")
            ShortDramaStore.saveRecentShortDramaInfo(null)
        }
        dialog.dismiss()
        ToastEx.makeText(activity.context, "切换完毕，重启app，方可生效").show()
    }

    private fun dismissDialog(dialog: DialogInterface) {
        // Cancelling discards the pending pick, so the next comparison in onClickDeveloper sees no
        // change.
        selectedEnvIndex = initialEnvIndex
        dialog.dismiss()
    }

    private fun onEnvItemSelected(activity: EnvironmentChangeActivity, position: Int) {
        // Only records the pick. Nothing is stored until the positive button runs
        // applyEnvironment.
        activity.selectedEnvIndex = position
    }


    fun chooseAccountEnv(it: View?) {
    }


    fun onClickKkuaCheckBox(view: View?) {
    }

    fun onClickGo2CsjSplashDemoAct(view: View?) {
        // Each navigation handler opens its screen with a plain explicit Intent and no extras.
        startActivity(Intent(this, CSJSplashDemoActivity::class.java))
    }

    fun onClickGo2ConfigCenterAct(view: View?) {
        startActivity(Intent(this, ConfigCenterActivity::class.java))
    }

    fun onClickGo2CSJTestAct(view: View?) {
    }

    fun onClickGo2CSJDemoAct(view: View?) {
        startActivity(Intent(this, CSJDemoActivity::class.java))
    }
}
