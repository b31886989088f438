/*
 * Lets the user pick a security question and submit an answer for it. The screen swaps between two
 * states: answer entry (menu) and a question list. showQuestionMenu and showQuestionList make the
 * swap and record it in viewModel.verified, so a recreated activity reopens in the same state.
 * Questions are first filled from a string array, then replaced by the view model's questionList.
 * The chosen question's id goes into viewModel.step. Confirm sends the answer, and a true
 * answerResult returns step to the caller in the result intent. A network listener lives from
 * onCreate to onDestroy and reloads the list on any network change.
 */
package com.melvalor.drama.teenmode.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.data.teen.SecurityQuestionDetail
import com.heytap.yoli.component.utils.NetworkUtils
import com.dalreren.perftest.ActivityDecorHelper
import com.dalreren.perftest.ClickDebouncer
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ResourceResolver
import com.melvalor.drama.teenmode.R
import com.melvalor.drama.teenmode.adapter.TeenQuestionsAdapter
import com.melvalor.drama.teenmode.databinding.TeenActSecuritySettingsBinding
import com.melvalor.drama.teenmode.utils.TeenDividerItemDecoration
import com.melvalor.drama.teenmode.viewmodel.SecuritySettingsViewModel

/**
 * Activity of security settings.
 */
class SecuritySettingsActivity : BaseActivity(), NetworkUtils.NetworkChangeListener {

    companion object {
        private const val TAG = "SecuritySettingsActivity"

        /**
         * Result-intent keys the caller reads back: the verify flag and the chosen question id.
         */
        const val EXTRA_VERIFY_RESULT: String = "verifyResult"
        const val EXTRA_QUESTION_ID: String = "questionId"
    }

    /**
     * Built lazily, so the first access in onCreate (setContentView) inflates the layout.
     */
    private val binding: TeenActSecuritySettingsBinding by lazy {
        TeenActSecuritySettingsBinding.inflate(LayoutInflater.from(this))
    }
    /**
     * ViewModelProvider returns the same instance across configuration changes, so verified and
     * step survive recreation.
     */
    private val viewModel: SecuritySettingsViewModel by lazy {
        ViewModelProvider(this)[SecuritySettingsViewModel::class.java]
    }

    /**
     * This same list instance is handed to the adapter, so it is changed in place and followed by
     * a notify rather than replaced.
     */
    private val questions = ArrayList<SecurityQuestionDetail>()
    private var adapter: TeenQuestionsAdapter? = null

    /**
     * Hide input method.
     */
    private fun hideInputMethod() {
        ShortDramaLogger.i(TAG, "hideInputSoft")
        val view = window.decorView
        // Falls back to currentFocus when the decor view reports no focused child.
        val focusView = view.findFocus() ?: currentFocus
        if (focusView is EditText) {
            // Clearing focus on an EditText stops it from keeping the cursor once the keyboard is
            // hidden.
            focusView.clearFocus()
        }
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The focused view's window token is used when there is one, and the decor view's token
        // otherwise.
        if (focusView != null) {
            inputManager.hideSoftInputFromWindow(focusView.windowToken, 0)
        } else {
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        ActivityDecorHelper.apply(this)

        // Paired with the unregister in onDestroy, so the listener never outlives the activity.
        NetworkUtils.registerNetworkStatusChangedListener(this)
        // initView runs before setupQuestionList, yet adapter is ready in time: LiveData only
        // delivers once the activity is started.
        initView()
        loadQuestions()
        setupQuestionList()
        loadSecurityQuestions()
    }

    override fun onDestroy() {
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        super.onDestroy()
    }

    private fun loadSecurityQuestions() {
        viewModel.loadSecurityQuestionList()
    }

    /**
     * Load all questions.
     */
    private fun loadQuestions() {
        val questionRes = resources.getStringArray(R.array.question_list)
        var counter = 0
        for (q in questionRes) {
            // Ids are numbered from 1 in array order. For example, three strings get ids 1, 2 and
            // 3.
            counter++
            questions.add(SecurityQuestionDetail(counter, q))
        }
    }

    /**
     * Setup the list of questions.
     */
    private fun setupQuestionList() {
        adapter = TeenQuestionsAdapter(questions)
        binding.questionList.setAdapter(adapter)
        binding.questionList.layoutManager = LinearLayoutManager(this)
        binding.questionList.addItemDecoration(TeenDividerItemDecoration(this))
        adapter?.setOnQuestionSelectedListener(object : TeenQuestionsAdapter.OnQuestionSelectedListener {
            override fun onQuestionSelected(position: Int, question: String?) {
                // The chosen question's id (the adapter passes it as position) is kept in the view
                // model so it survives recreation and is sent back with the verify result.
                viewModel.step = position
                binding.protectionQuestion.setText(question)
                binding.editAnswer.editText.setText("")
            }
        })
    }

    /**
     * Initialize the main UI.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        if (viewModel.verified) {
            showQuestionList()
        } else {
            showQuestionMenu()
        }

        binding.editAnswer.editText.setBoxBackgroundMode(3)

        // The loading indicator stays until the first list arrives from the view model.
        binding.refreshLoading.visibility = View.VISIBLE
        viewModel.questionList.observe(this) {
            questions.clear()
            questions.addAll(it)
            adapter?.notifyDataSetChanged()

            // The first question flagged hadSet is shown, and its id is the one an answer is set
            // for; if none is flagged the generic prompt text is shown instead.
            val selected = it.firstOrNull { item -> item.hadSet == true }
            selected?.questionId?.let { id -> viewModel.step = id }
            var question = selected?.question
            if (question == null) {
                question = ResourceResolver.instance.getString(R.string.teen_security_question)
            }
            // With no flagged entry, the first entry is flagged so that one item in the list
            // carries hadSet. The generic prompt still fills the text field.
            if (selected == null && questions.isNotEmpty()) {
                questions[0].hadSet = true
            }
            binding.protectionQuestion.setText(question)

            binding.refreshLoading.visibility = View.GONE
        }

        binding.back.setOnClickListener { onBackClick(it) }
        binding.cancel.setOnClickListener { onCancelClick(it) }

        binding.protectionQuestion.setOnClickListener { onQuestionClick(it) }
        binding.arrowRight.setOnClickListener { onArrowClick(it) }

        binding.confirm.setOnClickListener { onConfirmClick(it) }
        // setOnClickListener makes a view clickable, so it must be turned off after the listener
        // is set. It then stays off until text is typed.
        binding.confirm.isClickable = false
        viewModel.answerResult.observe(this) { result ->
            if (result) {
                val resultIntent = Intent()
                resultIntent.putExtra(EXTRA_VERIFY_RESULT, true)
                // The id of the question the answer was set for is returned.
                resultIntent.putExtra(EXTRA_QUESTION_ID, viewModel.step)
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                val message = ResourceResolver.instance.getString(R.string.teen_switch_false)
                val context = ConfigProvider.instance.context
                ToastEx.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
        binding.editAnswer.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled with the enabled color whenever the field holds any
                // character. Clearing the field disables it again.
                if (s.toString().isNotEmpty()) {
                    binding.confirm.isClickable = true
                    binding.confirm.setTextColor(
                        ResourceResolver.instance.getColor(
                            R.color.teen_enabled_font_color
                        )
                    )
                } else {
                    binding.confirm.isClickable = false
                    binding.confirm.setTextColor(
                        ResourceResolver.instance.getColor(
                            R.color.teen_disabled_font_color
                        )
                    )
                }
            }
        })
    }

    private fun showQuestionMenu() {
        binding.protectionQuestionLayout.visibility = View.VISIBLE
        binding.menuLayout.visibility = View.VISIBLE
        binding.questionListLayout.visibility = View.INVISIBLE
        binding.backLayout.visibility = View.GONE
        // Records the state in the view model so initView can restore it after recreation.
        viewModel.verified = false
    }

    private fun showQuestionList() {
        binding.protectionQuestionLayout.visibility = View.GONE
        binding.menuLayout.visibility = View.INVISIBLE
        binding.questionListLayout.visibility = View.VISIBLE
        binding.backLayout.visibility = View.VISIBLE
        viewModel.verified = true
    }

    override fun onNetworkChanged(
        lastNetworkType: NetworkUtils.NetworkType,
        networkType: NetworkUtils.NetworkType
    ) {
        // Any change in network type reloads the list, whatever the old and new types are.
        viewModel.loadSecurityQuestionList()
    }

    override fun onNetworkDisconnected() {
        ToastEx.makeText(ConfigProvider.instance.context, R.string.network_error_desc, Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        // Back finishes the activity only from the menu state. From the list it returns to the
        // menu.
        if (binding.menuLayout.visibility == View.VISIBLE) {
            super.onBackPressed()
        } else {
            showQuestionMenu()
        }
    }

    private fun onBackClick(view: View) {
        // Clicks are dropped when ClickDebouncer.isFastClick(500) returns true, which guards
        // against repeated taps.
        if (ClickDebouncer.isFastClick(500)) {
            return
        }
        showQuestionMenu()
    }

    private fun onCancelClick(view: View) {
        // Cancel behaves exactly like the system back action, including its two-state handling.
        onBackPressed()
    }

    private fun onQuestionClick(view: View) {
        if (ClickDebouncer.isFastClick(500)) {
            return
        }
        hideInputMethod()
        showQuestionList()
    }

    private fun onArrowClick(view: View) {
        if (ClickDebouncer.isFastClick(500)) {
            return
        }
        // The keyboard is hidden before the list appears over the answer field.
        hideInputMethod()
        showQuestionList()
    }

    private fun onConfirmClick(view: View) {
        if (ClickDebouncer.isFastClick(500)) {
            return
        }
        // Offline, the answer is not sent; a toast appears and the method returns.
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            ToastEx.makeText(
                ConfigProvider.instance.context,
                R.string.network_error_desc,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The answer is passed exactly as typed, and this call passes only the answer.
        val answer = binding.editAnswer.editText.text.toString()
        viewModel.setSecurityQuestion(answer)
    }
}
