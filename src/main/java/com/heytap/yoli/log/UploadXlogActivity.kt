/*
 * Screen that hosts UploadXLogFragment and hands the upload details back to its caller. onCreate
 * installs Xlog, shows the layout, sets up the title bar and attaches the fragment. Back presses
 * are ignored while the fragment's pendingFinishFlag is set. Otherwise, if an upload is running,
 * the screen returns a JSON result holding the upload start time and the device info.
 */
package com.heytap.yoli.log

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.heytap.mid_kit.common.base.BaseActivity
import com.dalreren.perftest.XlogSetup
import org.json.JSONObject

class UploadXlogActivity : BaseActivity() {

    companion object {
        private const val TAG = "UploadXlogActivity"
        const val TIMEOUT_MS = 2500
        const val RESULT_KEY = "result"
        const val FROM_KEY = "from"
        const val TEST_TAG = "sample_test"
    }

    // 添加Fragment实例
    private var logFragment: UploadXLogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XlogSetup.install(this)
        setContentView(R.layout.upload_xlog_activity)
        initViews()
        logFragment = UploadXLogFragment()
        // commitNow attaches the fragment before onCreate returns, so logFragment is usable as
        // soon as the screen is shown.
        supportFragmentManager.beginTransaction()
            .replace(R.id.log_fragment_container, logFragment!!)
            .commitNow()
    }

    private fun initViews() {
        findViewById<TextView>(androidx.media.R.id.title).setText(R.string.yoli_upload_xlog_title)

        findViewById<View>(R.id.record_more).visibility = View.GONE
        findViewById<View>(R.id.bar_back_bv).setOnClickListener {
            onBackPressed()
        }
    }

    // 发送结果
    fun sendResult(jsonCallback: String? = null) {
        val fragment = logFragment ?: return
        // With no upload in progress nothing is set, and the caller gets whatever result was
        // already in place.
        if (fragment.isUploading) {
            val intent = Intent()
            val resultJson = UploadXLogFragment.getDeviceInfo(this, jsonCallback)
            // A JSON failure is swallowed and setResult is skipped.
            try {
                val json = JSONObject()
                json.put("time", fragment.uploadStartTimeMillis)
                json.put("json", resultJson)
                intent.putExtra(RESULT_KEY, json.toString())
                setResult(RESULT_OK, intent)
            } catch (e: Exception) {
            }
        }
    }

    override fun onBackPressed() {
        val fragment = logFragment
        if (fragment != null && fragment.pendingFinishFlag) {
            return // 禁止返回
        }
        // sendResult runs before super.onBackPressed, so the result is set before finishing hands
        // it to the caller.
        sendResult()
        super.onBackPressed()
    }
}
