/*
 * Runs a content-report screen: reasons from a string-array resource are shown in a vertical
 * RecyclerView through ReportAdapter, which also owns the description and contact inputs and the
 * selected reason. On submit, the contact fields are validated for one reason only, a
 * ReportInfoBean is built from the adapter's inputs plus the title and drama id read from the
 * launching intent, and it is handed to ReportViewModel.submitFeedback. The activity observes
 * resultLiveData to toast, hide the loading overlay and, on success, finish. initBinding must run
 * in onCreate before any method that touches the lateinit adapter.
 */
package com.melvalor.drama.mine.ui.report

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.common.utils.hideKeyboard
import com.heytap.common.utils.toast.ToastEx
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.detailfeed.viewmodel.bean.ReportInfoBean
import com.heytap.yoli.component.app.swip.SwipeBack
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.ValidModel
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineActReportBinding
import com.melvalor.drama.mine.ui.report.adapter.ReportAdapter
import com.melvalor.drama.mine.ui.report.viewmodel.ReportViewModel
import org.json.JSONException

@Route(path = "/yoliUserProfile/report")
@SwipeBack(false)
class ReportActivity : BaseActivity() {

    /**
     * Built through ReportViewModel.factory and scoped to this activity, so resultLiveData
     * observers registered in initBinding are tied to its lifecycle.
     */
    private val viewModel by viewModels<ReportViewModel> { ReportViewModel.factory }
    private lateinit var binding: MineActReportBinding
    /**
     * Assigned only in initBinding; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ReportAdapter

    /**
     * Recomputed on every submit click and read only inside onClickSubmit.
     */
    private var isOtherReason = false
    /**
     * getIntExtra in onCreate never yields null, so the later ?: -1 only satisfies the nullable
     * type; -1 is also the default when the extra is absent.
     */
    private var dramaUuid: Int? = -1
    /**
     * getStringExtra returns null when the extra is missing; submission then sends "".
     */
    private var title: String? = ""

    /**
     * The order of the resource array is the order of reasons shown by the adapter.
     */
    private fun getReasonNames(): List<String> {
        val reasonArray = resources.getStringArray(R.array.mine_report_reason_name)
        return ArrayList(reasonArray.toList())
    }

    /**
     * Only the first focused field, checked in the order description, name, tel, email, gets
     * hideKeyboard; unbound (null) inputs are skipped.
     */
    private fun hideKeyboardIfNeeded() {
        val descriptionEditText = adapter.inputArea
        val nameEditText = adapter.nameInput
        val telEditText = adapter.telInput
        val emailEditText = adapter.emailInput

        if (descriptionEditText != null && descriptionEditText.hasFocus()) {
            descriptionEditText.hideKeyboard()
        } else if (nameEditText != null && nameEditText.hasFocus()) {
            nameEditText.hideKeyboard()
        } else if (telEditText != null && telEditText.hasFocus()) {
            telEditText.hideKeyboard()
        } else if (emailEditText != null && emailEditText.hasFocus()) {
            emailEditText.hideKeyboard()
        }
    }

    private fun initBinding(binding: MineActReportBinding) {
        adapter = ReportAdapter(this@ReportActivity)
        val layoutManager = LinearLayoutManager(this@ReportActivity, RecyclerView.VERTICAL, false)
        binding.recyclerKt.layoutManager = layoutManager
        adapter.setReportInfos(getReasonNames())
        binding.recyclerKt.adapter = adapter
        binding.refreshlayout.setEnableOverScrollDrag(true)
        binding.refreshlayout.setEnableRefresh(false)
        binding.refreshlayout.setEnableLoadMore(false)

        // The emitted value is ignored; every emission scrolls the list down 1000 px.
        adapter.validationState.observe(this) {
            binding.recyclerKt.recyclerView.smoothScrollBy(0, 1000)
        }

        // On false the page stays open so the user can retry; the loading overlay is hidden in
        // both cases.
        viewModel.resultLiveData.observe(this) { result ->
            if (result) {
                ToastEx.makeText(ConfigProvider.instance.context, R.string.report_success, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                ToastEx.makeText(ConfigProvider.instance.context, R.string.report_fail, Toast.LENGTH_SHORT).show()
            }
            binding.loadingPage.visibility = View.GONE
        }

        adapter.submitEnabled.observe(this) { enabled ->
            binding.submit.isEnabled = enabled
        }
    }

    @Throws(JSONException::class)
    fun onClickSubmit(view: View) {
        // Returns silently while the adapter's description input is not yet bound.
        if (adapter.inputArea == null) {
            return
        }

        // The contact fields are checked only when the chosen reason is the one that shows them:
        // R.string.other holds that reason's text (侵权, the adapter's mine_report_name). If no
        // reason is selected, the description is "", which never matches, so validation is skipped.
        isOtherReason = getString(R.string.other) == getReportDescription()

        if (isOtherReason) {
            // All three checks run even after one fails, so every invalid field shows its error
            // together before the single toast and return.
            var hasError = false
            val validModel = ValidModel

            // If nameInput is null, the safe call gives null and toString() passes the string
            // "null" to isValidName; the same holds for tel and email below.
            val nameResult = validModel.isValidName(adapter.nameInput?.text.toString())
            if (!nameResult) {
                hasError = true
                adapter.descriptionBinding?.editName?.apply {
                    setEnableError(true)
                    editText.gravity = Gravity.TOP
                    showError(getString(R.string.appeal_detail_name_tips))
                }
            }

            val phoneResult = validModel.isValidTel(adapter.telInput?.text.toString())
            if (!phoneResult) {
                hasError = true
                adapter.descriptionBinding?.editTel?.apply {
                    setEnableError(true)
                    showError(getString(R.string.appeal_detail_contact_number_tips))
                    editText.gravity = Gravity.TOP
                }
            }

            val emailResult = validModel.isValidEmail(adapter.emailInput?.text.toString())
            if (!emailResult) {
                hasError = true
                adapter.descriptionBinding?.editEmail?.apply {
                    setEnableError(true)
                    showError(getString(R.string.appeal_detail_contact_mail_tips))
                    editText.gravity = Gravity.TOP
                    editText.setBoxBackgroundMode(1)
                }
            }

            if (hasError) {
                ToastEx.makeText(ConfigProvider.instance.context, R.string.appeal_submit_error, Toast.LENGTH_SHORT).show()
                return
            }
        }

        // Done before the network check so the keyboard is down even when the offline toast
        // appears.
        hideKeyboardIfNeeded()

        // Checked after validation, so field errors are still reported while offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastEx.makeText(ConfigProvider.instance.context, R.string.video_report_network_error, Toast.LENGTH_SHORT).show()
            return
        }

        val info = adapter.reportInfo

        // drama stays null when no reason is selected in the adapter, and that null is what
        // submitFeedback receives.
        val drama = info?.let {
            val users = ReportInfoBean.ReportUser().apply {
                name = adapter.nameInput?.text.toString()
                email = adapter.emailInput?.text.toString()
                note = adapter.telInput?.text.toString()
            }

            // Arguments are feedback type, description text, drama id, title and contact user; the
            // contact block is attached only for feedbackType 7, others send null.
            ReportInfoBean(
                it.feedbackType,
                adapter.inputArea?.text.toString(),
                dramaUuid ?: -1,
                title ?: "",
                if (info.feedbackType == 7) users else null
            )
        }

        // Shown before the request and hidden again by the resultLiveData observer.
        binding.loadingPage.visibility = View.VISIBLE
        viewModel.submitFeedback(drama)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveStatusBarUtils.setImmersive(this)
        binding = MineActReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarHelper.setupToolbar(this, binding.refreshlayout, R.string.report_title)

        StViewScaleUtils.attachScaleListeners(binding.submit)

        // Extras are read before initBinding and used only when building the ReportInfoBean at
        // submit time.
        title = intent.getStringExtra("report_params_title")
        dramaUuid = intent.getIntExtra("report_params_drama_uuid", -1)
        initBinding(binding)
    }

    /**
     * Each return to the screen drops the keyboard and jumps back to the first row.
     */
    override fun onResume() {
        super.onResume()
        hideKeyboardIfNeeded()
        binding.recyclerKt.recyclerView.scrollToPosition(0)
    }

    /**
     * Returns "" when no reason is selected, which never equals R.string.other.
     */
    private fun getReportDescription(): String {
        return adapter.reportInfo?.reportDescription ?: ""
    }

    /**
     * Returning false keeps statistics tracking on for this page.
     */
    override fun skipStat(): Boolean {
        return false
    }

    override fun trackPageID(): String {
        return "page_content_report"
    }

    /**
     * Copies the base params with only pageName replaced; a null result from super stays null.
     */
    override fun pageParams(): PageParams? {
        return super.pageParams()?.let {
            it.copy(
                pageName = "内容反馈页"
            )
        }
    }
}
