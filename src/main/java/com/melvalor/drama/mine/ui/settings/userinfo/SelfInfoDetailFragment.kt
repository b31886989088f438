/*
 * Fills a preference screen describing one kind of collected data, chosen by a DataType read from
 * the host activity's intent. onCreateView first reads that type and starts a seven-day query,
 * then sets the fixed purpose and use-scene summaries and wires the time-range menu, and only then
 * lets the superclass build the view. Each query goes through CollectionHelper, and its result or
 * error is posted to the list view and written into the count and value preferences. The shared
 * queryGeneration counter lets only the newest query change the screen.
 */
package com.melvalor.drama.mine.ui.settings.userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coui.appcompat.preference.COUIMenuPreference
import com.coui.appcompat.preference.COUIPreference
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.db.collection.CollectionHelper
import com.heytap.yoli.component.db.collection.DataType
import com.heytap.yoli.component.db.collection.TimeInterval
import com.dalreren.perftest.MainThreadScheduler
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.hasText
import com.melvalor.drama.R

/**
 * Self Info Detail Fragment.
 *
 * <p>Displays the detail preferences for a specific personal information field,
 * including access purpose, use scenarios, collection time range selector,
 * collection information, and current value. The preference UI is
 * data-type-aware and adapts labels based on the [DataType].</p>
 */
internal class SelfInfoDetailFragment : AbsPreferenceFragment() {
    companion object {
        private const val TAG = "SelfInfoDetailFragment"
        /**
         * Key of the extra read from the hosting activity's intent, not from fragment arguments.
         */
        private const val EXTRA_DATA_TYPE = "dataType"
        /**
         * Indexed by the position that the time menu reports for a selected value, so this order
         * must match the order of that menu's entry values.
         */
        private val TIME_INTERVALS = arrayOf(
            TimeInterval.SEVEN_DAYS,
            TimeInterval.ONE_MONTH,
            TimeInterval.THREE_MONTH,
            TimeInterval.ONE_YEAR
        )
        /**
         * Holds exactly two entries, so a gender result is only rendered for the digits 0 or 1.
         */
        private val GENDER_LABELS = arrayOf(
            2131951862,
            2131951863
        )
    }

    /**
     * Must be assigned by readDataTypeArg before bindSummaries or any query reads it, or the
     * lateinit access throws.
     */
    private lateinit var dataType: DataType

    /**
     * Raised by one for every query; each callback compares the number it captured against this
     * value and drops its result once a newer query has started.
     */
    private var queryGeneration = 0

    /**
     * Each lookup runs once, on first access, and its result is kept, including null when the key
     * is missing from the preference XML; every later use goes through a null-safe call.
     */
    private val collectTimePreference: COUIMenuPreference? by lazy {
        findPreference<COUIMenuPreference>("setting_collect_time")
    }
    private val purposePreference: COUIPreference? by lazy {
        findPreference<COUIPreference>("setting_purpose")
    }
    private val useScenesPreference: COUIPreference? by lazy {
        findPreference<COUIPreference>("setting_use_scenes")
    }
    private val collectionInfoPreference: COUIPreference? by lazy {
        findPreference<COUIPreference>("setting_collection_info")
    }
    private val infoDetailPreference: COUIPreference? by lazy {
        findPreference<COUIPreference>("setting_info_detail")
    }

    /**
     * Returns the preference XML resource.
     */
    override fun getPreferenceResId(): Int = R.xml.mine_self_info_detail

    /**
     * Maps an age selection value to its display label.
     */
    private fun getAgeLabel(value: String): String {
        return when {
            value == getString(2131951831) ->
                getString(R.string.collection_age_child)

            value == getString(2131951832) ->
                getString(R.string.collection_age_teen)

            value == getString(2131951830) ->
                getString(R.string.collection_age_adult)

            else -> getString(R.string.collection_empty)
        }
    }

    /**
     * Reads the data type from intent extras and loads collection data.
     */
    private fun readDataTypeArg() {
        // With no extra present the type falls back to DEVICE_NAME, which matches no branch in
        // bindSummaries and so gets the empty-collection summaries.
        dataType = (requireActivity().intent.getSerializableExtra(EXTRA_DATA_TYPE)
            ?: DataType.DEVICE_NAME) as DataType
        // The first query always uses seven days, matching the first entry of TIME_INTERVALS.
        loadCollectionData(TimeInterval.SEVEN_DAYS)
    }

    /**
     * Sets up data-type-aware summary labels for all preference items.
     */
    private fun bindSummaries() {
        // Selecting a time range shows the new value, maps its menu position to a TimeInterval and
        // starts a fresh query.
        collectTimePreference?.let { pref ->
            pref.setOnPreferenceChangeListener { _, newValue ->
                pref.setAssignment(newValue.toString())
                val timeInterval = TIME_INTERVALS[pref.findIndexOfValue(newValue.toString())]
                // Each change starts a new query; results of earlier queries are ignored.
                loadCollectionData(timeInterval)
                // Returning true lets the preference keep the newly selected value.
                true
            }
        }

        // Each listed data type gets its own purpose text; any type without a branch falls through
        // to the empty-collection text.
        purposePreference?.let { pref ->
            when (dataType) {
                DataType.USER_NAME -> {
                    pref.summary = getString(2131951878)
                }

                DataType.USER_ACCOUNT -> {
                    pref.summary = getString(2131951881)
                }

                DataType.USER_GENDER -> {
                    pref.summary = getString(2131951871)
                }

                DataType.USER_AGE -> {
                    pref.summary = getString(2131951866)
                }

                DataType.USER_ADDRESS -> {
                    pref.summary = getString(2131951865)
                }

                DataType.USER_PHONE_NUMBER -> {
                    pref.summary = getString(2131951876)
                }

                DataType.USER_EMAIL -> {
                    pref.summary = getString(2131951870)
                }

                DataType.USER_ID_NUMBER -> {
                    pref.summary = getString(2131951873)
                }

                DataType.USER_PLAY_RECORD -> {
                    pref.summary = getString(2131951877)
                }

                DataType.USER_SEARCH_RECORD -> {
                    pref.summary = getString(2131951879)
                }

                DataType.DEVICE_IP -> {
                    pref.summary = getString(2131951875)
                }

                DataType.DEVICE_CONNECT -> {
                    pref.summary = getString(2131951868)
                }

                DataType.DEVICE_ANDROID_ID -> {
                    pref.summary = getString(2131951867)
                }

                DataType.DEVICE_OUID -> {
                    pref.summary = getString(2131951869)
                }

                DataType.DEVICE_DUID -> {
                    pref.summary = getString(2131951869)
                }

                // These two types resolve their text through ResourceResolver instead of the
                // fragment's own getString.
                DataType.INSTALL_APP_INFO -> {
                    pref.summary = ResourceResolver.instance.getString(
                        2131951874
                    )
                }

                DataType.SENSOR_INFO -> {
                    pref.summary = ResourceResolver.instance.getString(
                        2131951880
                    )
                }

                else -> {
                    pref.summary = getString(R.string.collection_empty)
                }
            }
        }

        // Same branch layout as the purpose summary, with separate use-scene texts for each type.
        useScenesPreference?.let { pref ->
            when (dataType) {
                DataType.USER_NAME -> {
                    pref.summary = getString(2131951895)
                }

                DataType.USER_ACCOUNT -> {
                    pref.summary = getString(2131951898)
                }

                DataType.USER_GENDER -> {
                    pref.summary = getString(2131951888)
                }

                DataType.USER_AGE -> {
                    pref.summary = getString(2131951883)
                }

                DataType.USER_ADDRESS -> {
                    pref.summary = getString(2131951882)
                }

                DataType.USER_PHONE_NUMBER -> {
                    pref.summary = getString(2131951893)
                }

                DataType.USER_EMAIL -> {
                    pref.summary = getString(2131951887)
                }

                DataType.USER_ID_NUMBER -> {
                    pref.summary = getString(2131951890)
                }

                DataType.USER_PLAY_RECORD -> {
                    pref.summary = getString(2131951894)
                }

                DataType.USER_SEARCH_RECORD -> {
                    pref.summary = getString(2131951896)
                }

                DataType.DEVICE_IP -> {
                    pref.summary = getString(2131951892)
                }

                DataType.DEVICE_CONNECT -> {
                    pref.summary = getString(2131951885)
                }

                DataType.DEVICE_ANDROID_ID -> {
                    pref.summary = getString(2131951884)
                }

                DataType.DEVICE_OUID -> {
                    pref.summary = getString(2131951872)
                }

                DataType.DEVICE_DUID -> {
                    pref.summary = getString(2131951886)
                }

                DataType.INSTALL_APP_INFO -> {
                    pref.summary = ResourceResolver.instance.getString(
                        2131951891
                    )
                }

                DataType.SENSOR_INFO -> {
                    pref.summary = ResourceResolver.instance.getString(
                        2131951897
                    )
                }

                else -> {
                    pref.summary = getString(R.string.collection_empty)
                }
            }
        }
    }

    /**
     * Loads the collection data for the fragment.
     */
    private fun loadCollectionData(timeInterval: TimeInterval) {
        // Captured before the query starts, so a callback for the seven-day load that arrives
        // after the user picks one month sees generation 1 against a counter of 2 and is ignored.
        val generation = ++queryGeneration
        // Handling lives in doOnSuccess and doOnError; the empty handlers passed to subscribe only
        // consume the outcome, and the error handler keeps RxJava from routing the error to its
        // global handler.
        CollectionHelper.instance.queryRecords(dataType, timeInterval)
            .observeOn(MainThreadScheduler.get())
            .doOnSuccess {
                // The update is posted through the list view, so if listView is null when the
                // result arrives the result is dropped and nothing changes.
                listView?.post {
                    if (generation != queryGeneration) return@post
                    ShortDramaLogger.logInfoMsg(
                        TAG, "${dataType.name} size: ${it.first}, data: ${it.second}"
                    )
                    renderCollectionResult(it)
                }
            }
            .doOnError {
                listView?.post {
                    if (generation != queryGeneration) return@post
                    // A failed query shows the same no-data texts that renderCollectionResult uses
                    // for an empty result.
                    collectionInfoPreference?.summary =
                        getString(2131951899)
                    infoDetailPreference?.summary = getString(R.string.collection_empty)
                    ShortDramaLogger.logErrorMsg(TAG, "refresh collect data failed")
                }
            }
            .subscribe({ }, { })
    }

    private fun renderCollectionResult(result: Pair<Int, String>) {
        // A result is shown only when its value has text, is not blank and differs from one fixed
        // string; anything else takes the no-data path.
        if (result.second.hasText() && result.second != getString(2131951833) && result.second.isNotBlank()) {
            // The count is written with a fixed text appended, so a result of 3 shows "3" followed
            // by that string.
            collectionInfoPreference?.summary = "${result.first}${getString(2131951845)}"
            val value = if (dataType == DataType.USER_GENDER) {
                // The value is parsed as an index into GENDER_LABELS, so "1" shows the second
                // gender label.
                getString(GENDER_LABELS[result.second.toInt()])
            } else if (dataType == DataType.USER_AGE) {
                // Age values are compared against three fixed strings; any other value shows the
                // empty-collection text.
                getAgeLabel(result.second)
            } else {
                result.second
            }
            infoDetailPreference?.summary = value
        } else {
            collectionInfoPreference?.summary = getString(2131951899)
            infoDetailPreference?.summary = getString(R.string.collection_empty)
        }
    }

    /**
     * Prepares the preference UI and returns the layout view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This step must come first because it assigns dataType, which bindSummaries reads, and it
        // also starts the first query.
        readDataTypeArg()
        // Runs before super.onCreateView, so the summaries and the change listener are already set
        // when the list is built.
        bindSummaries()
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
