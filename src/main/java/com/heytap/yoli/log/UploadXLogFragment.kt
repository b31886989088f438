/*
 * Lets the user pick one of the last few days, checks the local log folder for a file whose name
 * contains that date, and starts an upload through XLogReport if the network is connected.
 * onCreate reads the launching intent's "from" extra before initPreference runs, so the test-mode
 * flag is already set when the second button's visibility is decided. Upload outcomes arrive
 * separately on RemoteResponsibility.resultFlow, which is collected while the fragment is at least
 * STARTED. In test mode each result is handed to the hosting activity, which then finishes. The
 * companion's getDeviceInfo builds a JSON snapshot of device, app and network details and records
 * two of them through CollectionHelper.
 */
package com.heytap.yoli.log

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import com.coui.appcompat.preference.COUIActivityDialogPreference
import com.coui.appcompat.preference.COUIPreference
import com.coui.appcompat.preference.COUIPreferenceFragment
import com.heytap.browser.tools.SystemFeature
import com.heytap.browser.tools.util.AppUtils
import com.heytap.browser.tools.util.DeviceUtil
import com.heytap.browser.tools.util.NetworkUtils
import com.heytap.common.utils.NetworkObserver
import com.heytap.mid_kit.common.quickapp.QuickAppUtils
import com.heytap.common.utils.toast.ToastEx
import com.heytap.video.unified.utils.DeviceCollectionUtil
import com.heytap.yoli.component.db.collection.CollectionHelper
import com.heytap.yoli.component.db.collection.DataType
import com.heytap.yoli.log.model.datasource.RemoteResponsibility
import com.heytap.yoli.log.model.report.XLogReport
import com.heytap.yoli.log.utils.XlogManagerUtil
import com.heytap.yoli.log.view.ButtonPreference
import com.dalreren.perftest.AppConfigProvider
import com.dalreren.perftest.AppInfo2
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.ImeiUtil
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.SdkSwitch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment for uploading X Log files.
 * Handles date selection, shows device and version information, and reports upload results.
 *
 * @property mContext Context received in onAttach
 * @property isTestMode Flag for test mode, set when started from "zhong_test"
 * @property isUploading Upload task execution status
 * @property pendingFinishFlag Set when an upload starts in test mode, cleared when its result arrives
 * @property uploadStartTimeMillis Upload start timestamp (milliseconds)
 */
class UploadXLogFragment : COUIPreferenceFragment() {

    companion object {
        private const val TAG = "UploadXLogFragment"
        private const val KEY_DATE = "upload_xlog_date"
        private const val KEY_ADDRESS = "upload_xlog_address"
        private const val KEY_DEVICE_ID = "upload_xlog_device_id"
        private const val KEY_VERSION_NAME = "upload_xlog_version_name"
        private const val KEY_FIRST_STEP = "upload_first_step"
        private const val KEY_SECOND_STEP = "upload_second_step"
        /**
         * Number of selectable dates, counting today; getRecentDates yields exactly this many
         * entries.
         */
        private const val DAY_COUNT = 5

        /**
         * Builds device information JSON string.
         *
         * @param context Application context
         * @param xLogUrl Optional X Log file URL
         * @return JSON formatted device information string, empty if context is null, null on JSON error
         */
        fun getDeviceInfo(context: Context?, xLogUrl: String? = null): String? {
            // A null context gives an empty string, while a JSON failure gives null, so callers
            // can tell the two outcomes apart.
            if (context == null) {
                return ""
            }

            val jsonObject = JSONObject()
            try {
                // The xLogUrl key is present only when a URL is passed; the send button's call
                // passes none.
                xLogUrl?.let {
                    Logger3.debug(TAG, "Set X Log url:$xLogUrl")
                    jsonObject.put("xLogUrl", xLogUrl)
                }
                jsonObject.put("todayTime", System.currentTimeMillis())
                jsonObject.put("imei", ImeiUtil.getImei(context))
                jsonObject.put("uuid", AppInfo2.getUuid())
                // The ouid, ouidStatus and duid keys appear only while this switch is on, so
                // consumers must treat them as optional.
                if (SdkSwitch.isOuidEnabled()) {
                    jsonObject.put("ouid", AppInfo2.getOuid())
                    jsonObject.put("ouidStatus", AppInfo2.getOuidStatus())
                    jsonObject.put("duid", AppInfo2.getDuid())
                }
                jsonObject.put("brand", DeviceUtil.getPhoneBrand(context))
                jsonObject.put("model", DeviceCollectionUtil.getPhoneModel())
                val osVersion = SystemFeature.getOsVersion(context)
                // Each call also records the OS version and connection type, so building the JSON
                // is not free of side effects.
                CollectionHelper.addRecord(DataType.DEVICE_SYSTEM_VERSION, osVersion.toString())
                val connectType = NetworkUtils.getNetTypeName(context)
                CollectionHelper.addRecord(DataType.DEVICE_CONNECT, connectType)
                jsonObject.put("osVersion", osVersion)
                jsonObject.put("romVersion", Build.DISPLAY)
                jsonObject.put("androidVersion", Build.VERSION.RELEASE)
                jsonObject.put("appVersion", AppUtils.getVersionName(context))
                jsonObject.put("appVersioncode", AppUtils.getClientVersionCode(context))
                jsonObject.put("networkId", connectType)
                jsonObject.put("instantAppVersion", QuickAppUtils.getQuickAppVersionCode())
                jsonObject.put("server_env", if (EnvironmentConfig.isProduction()) "release" else "debug")

                return jsonObject.toString()
            } catch (e: JSONException) {
                Logger3.error(TAG, "getDeviceInfo e=$e")
                return null
            }
        }
    }

    /**
     * Set in onAttach; initPreference and getDeviceId read it later, after attach, so the lateinit
     * is initialized by then.
     */
    private lateinit var mContext: Context
    /**
     * Set to true when an upload is started in uploadXLog.
     */
    var isUploading = false
    var isTestMode = false
    /**
     * Raised only when a test-mode upload starts and cleared when a result is collected.
     */
    var pendingFinishFlag = false
    var uploadStartTimeMillis = 0L
    /**
     * Lazy, so findPreference runs on first use inside initPreference; if a key is absent the
     * result is null and the matching ?. block is skipped.
     */
    private val datePreference by lazy { findPreference<COUIActivityDialogPreference>(KEY_DATE) }
    private val addressPreference by lazy { findPreference<COUIPreference>(KEY_ADDRESS) }
    private val deviceIdPreference by lazy { findPreference<COUIPreference>(KEY_DEVICE_ID) }
    private val versionNamePreference by lazy { findPreference<COUIPreference>(KEY_VERSION_NAME) }
    private val firstStepPreference by lazy { findPreference<ButtonPreference>(KEY_FIRST_STEP) }
    private val secondStepPreference by lazy { findPreference<ButtonPreference>(KEY_SECOND_STEP) }

    /**
     * Year, month and day are captured once, when the fragment is constructed, from three separate
     * Calendar instances.
     */
    private var year = Calendar.getInstance()[Calendar.YEAR]
    private var month = Calendar.getInstance()[Calendar.MONTH]
    private var day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

    /**
     * Fragment attach callback.
     * Stores the context reference.
     *
     * @param context Attached context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    /**
     * Fragment creation initialization.
     * Enables test mode when started from "zhong_test" and initializes preferences.
     *
     * @param savedInstanceState Saved instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val from = activity?.intent?.getStringExtra("from")
        Logger3.debug(TAG, "onCreate $from")
        // Only an exact match on this extra enables test mode; any other value, or no intent,
        // leaves it off.
        if (from == "zhong_test") {
            isTestMode = true
        }
        initPreference()
        // The collector lives in lifecycleScope, so it is cancelled together with the fragment's
        // lifecycle.
        lifecycleScope.launch {
            observeXlogUpdateResult()
        }
    }

    /**
     * Initializes preference list.
     *
     * @param savedInstanceState Saved instance state
     * @param rootKey Preference hierarchy root key
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.upload_xlog_preference)
        Logger3.debug(TAG, "onCreatePreferences")
    }

    /**
     * Returns list of recent dates for log selection.
     *
     * @return List of dates (yyyyMMdd format)
     */
    @SuppressLint("SimpleDateFormat")
    private fun getRecentDates(): Array<String> {
        val dates = mutableListOf<String>()
        val sdf = SimpleDateFormat("yyyyMMdd")
        val calendar = Calendar.getInstance()

        // Entries run newest first: today, then one day earlier per step, so DAY_COUNT 5 gives
        // today plus the four days before it. Adding -1 to DAY_OF_MONTH lets Calendar roll back
        // into the previous month or year.
        dates.add(sdf.format(calendar.time))

        for (i in 1 until DAY_COUNT) {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            dates.add(sdf.format(calendar.time))
        }
        return dates.toTypedArray()
    }

    /**
     * Initializes all preference settings.
     */
    @Suppress("UNCHECKED_CAST")
    private fun initPreference() {
        datePreference?.apply {
            // The initial assignment comes from the construction-time date, and setValueIndex(0)
            // selects today's entry, the first in the list.
            assignment = XlogManagerUtil.formatDateString(year, month, day)
            // The String array is cast to Array<CharSequence>. This works because JVM arrays are
            // covariant. Each call builds a fresh list.
            entries = getRecentDates() as Array<CharSequence>
            entryValues = getRecentDates() as Array<CharSequence>
            setValueIndex(0)
            onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { preference, newValue ->
                    assignment = newValue.toString()
                    Logger3.debug(TAG, "onPreferenceChange assignment=$assignment")
                    true
                }
        }

        addressPreference?.apply {
            summary = AppConfigProvider.addressSummary
        }

        // Runs in the background; the summary stays unset until getDeviceId returns.
        updateDeviceId()
        versionNamePreference?.summary = AppUtils.getVersionName(mContext)

        firstStepPreference?.apply {
            setButtonText(this@UploadXLogFragment.getString(R.string.upload_diagnostic))
            setOnButtonClickListener(object : ButtonPreference.ButtonClickListener {
                override fun onClick(v: View?) {
                    uploadXLog()
                }
            })
        }

        secondStepPreference?.apply {
            // Test mode hides the send button, so only the upload step is offered.
            if (isTestMode) {
                isVisible = false
            }
            setButtonText(this@UploadXLogFragment.getString(R.string.send_log))
            setOnButtonClickListener(object : ButtonPreference.ButtonClickListener {
                override fun onClick(v: View?) {
                    // The JSON is built here, which also records entries in CollectionHelper, but
                    // the notice logger ignores the resulting text.
                    val deviceInfo = getDeviceInfo(activity)
                    logComplianceNotice(deviceInfo)
                }
            })
        }

        Logger3.debug(TAG, "initPreference end")
    }

    /**
     * Updates device ID information asynchronously.
     */
    private fun updateDeviceId() {
        Logger3.debug(TAG, "updateDeviceId")
        lifecycleScope.launch {
            deviceIdPreference?.summary = getDeviceId()
            Logger3.debug(TAG, "updateDeviceId end")
        }
    }

    /**
     * Processes X Log upload.
     */
    private fun uploadXLog() {
        Logger3.debug(TAG, "uploadXLog")
        // listFiles returns null when the folder is missing or unreadable. In that case findFile
        // stays false and the "no log" toast is shown.
        val files = File(XlogManagerUtil.xlogFolderPath).listFiles()
        var findFile = false

        files?.let { logFiles ->
            for (file in logFiles) {
                val name = file.name
                // This is a substring match on the file name, so any file whose name contains the
                // selected date counts as found.
                if (name.contains(datePreference?.assignment.toString())) {
                    findFile = true
                }
            }
        }

        if (!findFile) {
            ToastEx.makeText(mContext, getString(R.string.no_xlog_found)).show()
            return
        }

        // The upload is attempted only when a network is reported connected; otherwise a status
        // toast is shown and no flags change.
        if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            Logger3.info(TAG, "start upload: ${datePreference?.assignment}")
            XLogReport.uploadLog(datePreference?.assignment.toString(), true)
            isUploading = true
            uploadStartTimeMillis = System.currentTimeMillis()

            // Marks a pending result so that the collector's test-mode branch can close the
            // activity.
            if (isTestMode) {
                pendingFinishFlag = true
            }
        } else {
            ToastEx.makeText(mContext, getString(R.string.diagnostic_machine_status)).show()
        }
    }

    /**
     * Logs a fixed compliance notice; clipboard use was removed.
     *
     * @param message Device information, not used
     */
    private fun logComplianceNotice(message: String?) {
        // Always logs the same fixed message at error level and does nothing else.
        Logger3.error(TAG, 
            "首期合规问题，删除了剪贴板使用代码，后续确认使用需要添加并在隐私正常中披露"
        )
    }

    /**
     * Collects device identification information.
     *
     * @return Device identification string
     */
    private suspend fun getDeviceId(): String = withContext(DispatcherProvider2.io) {
        var deviceId = AppInfo2.getDuid()
        if (!mContext.packageManager.isInstantApp) {
            deviceId += "(${ImeiUtil.getImei(mContext)})"
        }
        deviceId
    }

    /**
     * Observes X Log update results.
     */
    private suspend fun observeXlogUpdateResult() {
        // Collection starts each time the fragment reaches STARTED and is cancelled when it drops
        // below that state.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            RemoteResponsibility.resultFlow.collect { result ->
                if (isTestMode) {
                    ToastEx.makeText(mContext, getString(R.string.send_xlog_success)).show()
                    pendingFinishFlag = false
                    (activity as UploadXlogActivity).apply {
                        sendResult(result.getXLogUrlParentPath())
                        finish()
                    }
                } else {
                    // Outside test mode a result only produces a toast; the activity stays open.
                    ToastEx.makeText(mContext, getString(R.string.send_file_success)).show()
                }
            }
        }
    }
}
