/*
 * Lets a developer filter the statistics records held by StatCollector and page through the
 * matches. onCreate binds the views and shows the current record count and the collector's
 * maximum. Tapping the submit view runs applyFilter, which reads the four text fields, keeps each
 * record whose event group, event id and optional key/value pair all match, shows the match count
 * and hands the list to StatVisualizeAdapter.
 */
package com.heytap.yoli.developer.stat

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.StatCollector

/**
 * Serves as its own click listener; initViews registers it only on the submit view.
 */
class StatVisualizeActivity : Activity(), View.OnClickListener {

    /**
     * View references stay null until initViews assigns them, so every use goes through ?.
     */
    private var keywordEdit: EditText? = null
    private var eventIdEdit: EditText? = null
    private var keyEdit: EditText? = null
    private var valueEdit: EditText? = null
    private var submitBtn: TextView? = null
    private var filterInfoTV: TextView? = null
    private var totalCountTV: TextView? = null
    private var countTV: TextView? = null
    private var resultRV: RecyclerView? = null

    private var adapter: StatVisualizeAdapter? = null
    private var totalCount: Int = 0

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat_visualize)
        // Must run before the label assignments below, otherwise their ?. calls find null views
        // and silently set nothing.
        initViews()
        // Counted on creation for the label; applyFilter recounts before its empty check.
        totalCount = StatCollector.instance.records().size
        totalCountTV?.text = "已记录：$totalCount"
        filterInfoTV?.text = "最大记录：${StatCollector.instance.maxRecordCount()}"
    }

    private fun initViews() {
        keywordEdit = findViewById(R.id.stat_visualize_eventgroup)
        eventIdEdit = findViewById(R.id.stat_visualize_eventid)
        keyEdit = findViewById(R.id.stat_visualize_filter_key)
        valueEdit = findViewById(R.id.stat_visualize_filter_value)
        filterInfoTV = findViewById(R.id.stat_visualize_max_count)
        totalCountTV = findViewById(R.id.stat_visualize_total_count)
        countTV = findViewById(R.id.stat_visualize_result_total_count)

        submitBtn = findViewById<TextView>(R.id.stat_visualize_submit).apply {
            setOnClickListener(this@StatVisualizeActivity)
        }

        adapter = StatVisualizeAdapter()
        resultRV = findViewById<RecyclerView>(R.id.stat_visualize_result).apply {
            // Horizontal layout plus the snap helper below shows one record per page, changed by
            // swiping.
            layoutManager = LinearLayoutManager(this@StatVisualizeActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@StatVisualizeActivity.adapter
            PagerSnapHelper().attachToRecyclerView(this)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun applyFilter() {
        // totalCount is recounted here so the check sees records collected after onCreate.
        totalCount = StatCollector.instance.records().size
        // With nothing recorded the adapter keeps whatever list it showed before.
        if (totalCount == 0) {
            ToastEx.makeText(this, "未记录到埋点数据").show()
            return
        }
        // A missing view or an empty field yields an empty string, which the checks below treat as
        // no filter.
        val keyword = keywordEdit?.text?.toString() ?: ""
        val eventId = eventIdEdit?.text?.toString() ?: ""
        val key = keyEdit?.text?.toString() ?: ""
        val value = valueEdit?.text?.toString() ?: ""
        // Key and value must be given together or both left blank; for example a key with a blank
        // value stops here with a toast.
        if (key.isNotBlank() && value.isBlank() || key.isBlank() && value.isNotBlank()) {
            ToastEx.makeText(this, "输入想过滤的Key和Value").show()
            return
        }
        val filterData = mutableListOf<StatVisualizeData>()
        val records = StatCollector.instance.records()
        records.forEach { statVisualizeData ->
            val okEventGroup = if (keyword.isNotBlank()) {
                keyword == statVisualizeData.eventGroup
            } else true
            val okEventId = if (eventId.isNotBlank()) {
                // Also accepts the id with a "_test" suffix, so input 1001 matches both 1001 and
                // 1001_test.
                eventId == statVisualizeData.eventID || eventId + "_test" == statVisualizeData.eventID
            } else true
            // Only evaluated once group and id already pass; with a blank key every record passes
            // this check.
            val okKey = if (okEventGroup && okEventId && key.isNotBlank()) {
                // Case-insensitive, so value abc matches ABC; a record with no data map or without
                // the key yields null and fails.
                value.equals(statVisualizeData.data?.get(key), true)
            } else true
            if (okEventGroup && okEventId && okKey) {
                filterData.add(statVisualizeData)
            }
        }
        countTV?.text = "结果：${filterData.size}"
        if (filterData.isEmpty()) {
            ToastEx.makeText(this, "未查询到相关埋点").show()
        }
        // An empty result is still passed on, so earlier pages are cleared.
        adapter?.setData(filterData)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.stat_visualize_submit -> {
                applyFilter()
            }
        }
    }
}
