/*
 * Shows a preference screen that lists kinds of personal and device data, and opens a detail
 * screen for the row whose value is tapped. Each row is looked up lazily by key. This fragment is
 * set as the listener on every row during onCreateView. A value tap maps the key to a DataType,
 * which goes into an Intent with the title. The same key strings must agree across the lookups,
 * the when mapping and the XML resource.
 */
package com.melvalor.drama.mine.ui.settings.userinfo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.yoli.component.db.collection.DataType

class SimpleInfoFragment : AbsPreferenceFragment(), PreferenceClickListener {

    /**
     * Each preference below is resolved by key on first access, and the result, null included, is
     * cached for the fragment's lifetime.
     */
    private val namePreference by lazy {
        findPreference<JumpPreference>("setting_account_name")
    }
    private val nicknamePreference by lazy {
        findPreference<JumpPreference>("setting_account_nickname")
    }
    private val genderPreference by lazy {
        findPreference<JumpPreference>("setting_account_gender")
    }
    private val agePreference by lazy {
        findPreference<JumpPreference>("setting_account_age")
    }
    private val addressPreference by lazy {
        findPreference<JumpPreference>("setting_account_address")
    }
    private val phonePreference by lazy {
        findPreference<JumpPreference>("setting_account_phone")
    }
    private val emailPreference by lazy {
        findPreference<JumpPreference>("setting_account_email")
    }
    private val userIdPreference by lazy {
        findPreference<JumpPreference>("setting_account_id")
    }
    private val playRecordPreference by lazy {
        findPreference<JumpPreference>("setting_account_play_record")
    }
    private val searchRecordPreference by lazy {
        findPreference<JumpPreference>("setting_account_search_record")
    }
    private val ipInfoPreference by lazy {
        findPreference<JumpPreference>("setting_account_ip_info")
    }
    private val connectionInfoPreference by lazy {
        findPreference<JumpPreference>("setting_account_connection_info")
    }
    private val androidIdPreference by lazy {
        findPreference<JumpPreference>("setting_account_android_id")
    }
    private val auidPreference by lazy {
        findPreference<JumpPreference>("setting_account_auid")
    }
    private val duidPreference by lazy {
        findPreference<JumpPreference>("setting_account_duid")
    }
    private val sensorInfoPreference by lazy {
        findPreference<JumpPreference>("setting_sensor_info")
    }
    private val installInfoPreference by lazy {
        findPreference<JumpPreference>("setting_install_info")
    }

    /**
     * Sets this fragment as the listener on every resolved row; the safe call skips any row that
     * findPreference returned as null, so taps on that row reach no handler here.
     */
    private fun registerPreferenceClicks() {
        namePreference?.setListener(this)
        nicknamePreference?.setListener(this)
        genderPreference?.setListener(this)
        agePreference?.setListener(this)
        addressPreference?.setListener(this)
        phonePreference?.setListener(this)
        emailPreference?.setListener(this)
        userIdPreference?.setListener(this)
        playRecordPreference?.setListener(this)
        searchRecordPreference?.setListener(this)
        ipInfoPreference?.setListener(this)
        connectionInfoPreference?.setListener(this)
        androidIdPreference?.setListener(this)
        auidPreference?.setListener(this)
        duidPreference?.setListener(this)
        sensorInfoPreference?.setListener(this)
        installInfoPreference?.setListener(this)
    }

    /**
     * Starts SelfInfoDetailActivity with the title and data type as extras; Kotlin's toString
     * turns a null title into the text "null", and requireActivity throws if the fragment is not
     * attached.
     */
    private fun openDetail(title: CharSequence?, dataType: DataType) {
        startActivity(Intent(requireActivity(), SelfInfoDetailActivity::class.java).apply {
            putExtra(TITLE_KEY, title.toString())
            putExtra(DATA_TYPE_KEY, dataType)
        })
    }

    override fun onPreferenceValueClick(key: String, title: CharSequence?) {
        super.onPreferenceValueClick(key, title)
        // Maps the tapped key to its DataType; for example "setting_account_auid" gives
        // DataType.DEVICE_OUID, while any key not listed returns before an Activity starts.
        var dataType = when (key) {
            "setting_account_name" -> DataType.USER_NAME
            "setting_account_nickname" -> DataType.USER_ACCOUNT
            "setting_account_gender" -> DataType.USER_GENDER
            "setting_account_age" -> DataType.USER_AGE
            "setting_account_address" -> DataType.USER_ADDRESS
            "setting_account_phone" -> DataType.USER_PHONE_NUMBER
            "setting_account_email" -> DataType.USER_EMAIL
            "setting_account_id" -> DataType.USER_ID_NUMBER
            "setting_account_play_record" -> DataType.USER_PLAY_RECORD
            "setting_account_search_record" -> DataType.USER_SEARCH_RECORD
            "setting_account_ip_info" -> DataType.DEVICE_IP
            "setting_account_connection_info" -> DataType.DEVICE_CONNECT
            "setting_account_android_id" -> DataType.DEVICE_ANDROID_ID
            "setting_account_auid" -> DataType.DEVICE_OUID
            "setting_account_duid" -> DataType.DEVICE_DUID
            "setting_sensor_info" -> DataType.SENSOR_INFO
            "setting_install_info" -> DataType.INSTALL_APP_INFO
            else -> return
        }
        openDetail(title, dataType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Listeners are set before the superclass builds the view; the first call triggers each
        // key's lazy lookup, and later calls reuse the cached results.
        registerPreferenceClicks()
        // The !! turns a null view from the superclass into a NullPointerException, because this
        // override promises a non-null View.
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    /**
     * The XML named here must declare the keys used by the lookups and by the when mapping;
     * otherwise the matching row gets no listener or opens nothing.
     */
    override fun getPreferenceResId() = R.xml.settings_self_simple_info_preferences

    /**
     * Adds nothing to the inherited handling of key taps; only value taps open a detail screen.
     */
    override fun onPreferenceKeyClick(key: String) {
        super.onPreferenceKeyClick(key)
    }

    companion object {
        /**
         * Extra names used by openDetail; whatever reads the Intent must use the same strings.
         */
        private const val TITLE_KEY = "title"
        private const val DATA_TYPE_KEY = "dataType"
    }

}
