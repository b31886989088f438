package feature

import android.content.Intent
import appcontext.AppContextHolder
import com.dalreren.perftest.ProviderRegistry
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.component.sp.SpManager

/**
 * Where the app stands while push work runs: whether its pages are in the foreground of this
 * process, and whether the main process last recorded itself as foreground.
 */
object AssistantFeature {

    /** True while one of the app's pages is in the foreground of this process. */
    val isForeground: Boolean
        get() = ProviderRegistry.getProvider(IAppService::class.java).isForeground()

    /**
     * The main process's own record, read from the shared "melvalor_app" store (the same key and
     * mode PushConfigManager.handleProcessRestart reads), so the push process can see it.
     */
    @JvmStatic
    fun isMainProcessForeground(): Boolean =
        SpManager.getBooleanInMode("melvalor_app", "key_is_main_process_foreground", false, 2)

    /**
     * True while the user's push switch is on (the "push" file's switch_status that PushManager
     * keeps, on when unset): in-app push pop-ups and assistant notices are shown only then.
     */
    @get:JvmName("isEnabledValue")
    val isEnabled: Boolean
        get() = SpManager.getBooleanInMode("push", "switch_status", true, 2)

    @JvmStatic
    fun isEnabled(): Boolean = isEnabled

    /**
     * True when something on the device listens for the assistant's new-message broadcast
     * ("ACTION_RECEIVE_ASSISTANT_MSG"), so sending it reaches a receiver.
     */
    @JvmStatic
    fun isSupported(): Boolean {
        val context = AppContextHolder.getInstance().appContext
        return context.packageManager
            .queryBroadcastReceivers(Intent("ACTION_RECEIVE_ASSISTANT_MSG"), 0).isNotEmpty()
    }
}
