/*
 * Runs the search page, moving between home, suggestion, result and web views through
 * SearchNavigationManager while the edit field drives every request. Typed text goes through the
 * textChanges flow, a 250 ms debounce and suggestionViewModel; handleSuggestions then opens or
 * closes the suggestion view. Submitting from the keyboard, the functional button or onSearchKey
 * saves history, reports the click and calls navigateToResult; the resultLiveData observer then
 * picks the result or web view. Intent extras set resultParams, sceneParams and darkWords, which
 * decide whether the page opens straight on results, which hint shows and whether back closes the
 * activity. In onCreate, initSearchView must run before readIntentParams so the navigator has its
 * container before the first switchUI.
 */
package com.melvalor.drama.search.ui

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.util.Pair
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.coui.appcompat.searchview.COUIHintAnimationLayout
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.NewUserDialogShowConfig
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.component.db.collection.CollectionHelper
import com.heytap.yoli.component.db.collection.DataType
import com.dalreren.perftest.ActivityHelper
import com.dalreren.perftest.ClickThrottle
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.KeyboardUtils
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.SearchKeyListener
import com.dalreren.perftest.SearchResultState
import com.dalreren.perftest.Suggestion
import com.dalreren.perftest.hasText
import com.dalreren.perftest.setDefaultTypeface
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.search.R
import com.melvalor.drama.search.bean.PageState
import com.melvalor.drama.search.databinding.SearchMainActivityLayoutBinding
import com.melvalor.drama.search.utils.SearchNavigationManager
import com.melvalor.drama.search.viewmodel.SearchResultViewModel
import com.melvalor.drama.search.viewmodel.SearchSugViewModel
import com.melvalor.drama.search.viewmodel.SearchViewModel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * SearchMainActivity is the activity for displaying search main page.
 */
@Route(path ="/search/searchMainPage")
class SearchMainActivity: BaseActivity(), TextView.OnEditorActionListener, SearchKeyListener {

    private val binding by lazy { SearchMainActivityLayoutBinding.inflate(layoutInflater) }

    private val navigationManager by lazy { SearchNavigationManager(this) }

    private val viewModel by lazy { ViewModelProvider(this)[SearchViewModel::class.java] }

    private val suggestionViewModel by lazy { ViewModelProvider(this)[SearchSugViewModel::class.java] }

    private val resultViewModel by lazy { ViewModelProvider(this)[SearchResultViewModel::class.java] }

    /**
     * One-shot flag: the keyboard pops up only on the first window focus, and only when the page
     * did not open with result params.
     */
    private var isFirstFocus: Boolean = true

    /**
     * True only while setSearchText writes into the field, so the TextWatcher in textChanges logs
     * the change instead of emitting it and code-set text never requests suggestions.
     */
    private var isUpdatingText = false

    /**
     * Set when the hint holds one dark word from the intent or a widget URI, so
     * getSearchQueryAndFlag uses the hint text as the query instead of reading the carousel index;
     * the collector clears it when the text becomes empty.
     */
    private var hasDarkWordHint = false

    /**
     * Collector of the debounced text flow; restartTextChangeJob cancels it and starts a new one.
     */
    private var textChangeJob: Job? = null

    /**
     * When non-blank, the page opens on results, back and the navigation icon finish the activity,
     * and the keyboard is not shown automatically.
     */
    private var resultParams: String? = null

    private var sceneParams: String? = null

    private var darkWords: String? = null

    /**
     * Set with the widget dark word just before clearSearchText, so the next empty-text emission
     * returns early and the carousel does not replace that hint. If the field was already empty,
     * nothing is emitted and the flag stays set until the text next becomes empty.
     */
    private var skipTextChange: Boolean = false

    companion object {
        const val TAG = "SearchMainActivity"

        /**
         * Only text that stays unchanged for 250 ms is collected; typing "abc" quickly yields one
         * emission of "abc".
         */
        private const val DEBOUNCE_MS = 250L

        private const val ANIMATE_TYPE_DEFAULT = 1

        private const val MAX_INPUT_LENGTH = 25

        /**
         * Sent as the id on every history entry saved by performSearch and onSearchKey, together
         * with SOURCE_APP.
         */
        private const val EMPTY_ID = "emptyID"

        private const val SOURCE_APP = "melvalor"

        /**
         * Bundle key that carries the keyword when handleResultState opens the web view.
         */
        const val KEY_SEARCH_WORD = "search_key_word"
    }

    /**
     * Each ACTION_DOWN outside the edit field hides the keyboard; the event is still dispatched as
     * usual, so the touched view gets it too.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (!KeyboardUtils.isTouchInView(binding.searchView.searchEditText, ev)) {
                hideKeyboard()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSwipeBackEnable(false)
        ActivityHelper.init(this)
        // 首先初始化导航管理器
        initSearchView()
        // 读取Intent参数
        readIntentParams()
        // 设置搜索栏
        setupSearchBar()
        //初始化数据
        initData()
        // Observers are registered after initData, so the dark-word request from initData is
        // delivered to them.
        observeViewModels()
        //预拉首页数据
        if(NewUserDialogShowConfig.showOtherLocation()){
            ProviderRegistry.getProvider(IHomeModuleProvider::class.java).refreshHomePage()
        }
    }

    /**
     * resultViewModel, viewModel and suggestionViewModel are scoped to this activity. While the
     * suggestion view is showing, currentKeyWord and the last suggestions are kept, so a recreated
     * activity can put the text back in initSearchView; otherwise both are cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.searchView.searchEditText.setOnEditorActionListener(null)
        binding.searchView.searchEditText.onFocusChangeListener = null
        if (navigationManager.currentFragment !is SearchSugFragment) {
            suggestionViewModel.suggestionLiveData.value = null
            suggestionViewModel.currentKeyWord = null
        }
        navigationManager.resetNavigator()
    }

    /**
     * Returns false for every action, so the IME event is never marked consumed, even after a
     * search is started.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard()
            performSearch()
        }
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && isFirstFocus && !hasIntentParams()) {
            isFirstFocus = false
            showKeyboard()
        }
    }

    /**
     * With result params, back always leaves; otherwise the navigator gets the first chance and
     * the default back runs only when handleBack returns false.
     */
    override fun onBackPressed() {
        if (hasIntentParams() || !navigationManager.handleBack(true)) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ShortDramaLogger.e(TAG) { " onConfigurationChanged()" }
    }

    /**
     * Listeners, filters and the search bar are not set up again here; only the three intent
     * fields are re-read, replacing the old values, and the hint is recomputed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 更新Activity的intent
        setIntent(intent)
        // 重新读取和处理新的intent参数
        readIntentParams()
        initData()
    }

    /**
     * 日志相关方法：上报点击数据
     */
    fun reportSearch(keyWord: String, searchType: String, position: String = "-1") {
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
            .reportSearchClick(navigationManager.currentFragment?.pageParams(), searchType, keyWord, position)
    }

    fun setBingTipsVisible(visible: Boolean) {
        binding.bingTips.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Configures the search bar once. The emoji filter runs before the length limit, and it drops
     * a whole inserted chunk if any character in it matches, so pasting "hi😀" inserts nothing.
     */
    private fun setupSearchBar() {
        binding.searchView.apply {
            setSearchAnimateType(ANIMATE_TYPE_DEFAULT)
            if (hasIntentParams()) {
                controlImeShowAnim(1, null)
            }
            changeStateWithAnimation(ANIMATE_TYPE_DEFAULT)
            setOnClickListener {
                changeStateImmediately(1)
            }
            functionalButton.setOnClickListener{
                performSearch()
            }
            functionalButton.setDefaultTypeface()
            searchEditText.apply {
                filters = arrayOf(emojiFilter, InputFilter.LengthFilter(MAX_INPUT_LENGTH))
            }
            setNavigationViewDrawable(ContextCompat.getDrawable(context, R.drawable.arrow_back))
            // Mirrors onBackPressed but passes false to handleBack; when there are intent params,
            // or when the navigator has nothing to go back to, the activity finishes.
            getNavigationView()?.setOnClickListener {
                if (hasIntentParams()) {
                    finish()
                } else {
                    if (!navigationManager.handleBack(false)) {
                        finish()
                    }
                }
            }
            // 150 ms after each hint rotation, the hint views are hidden again if the field has
            // text, so a rotated hint cannot show over typed text.
            hintAnimationLayout.setCOUIHintAnimationChangeListener { _, _, _ ->
                hintAnimationLayout.postDelayed(
                    {
                        if (searchEditText.text.hasText()) {
                            hideHintViews()
                        }
                    },
                    150
                )
            }
        }
    }

    /**
     * Throttled and network-gated. An empty query shows a toast, then clears the field; that
     * setText is not guarded, so it emits "" and the collector returns to the home view. Otherwise
     * the query and its flag choose the labels: typed text is saved as "originalQuery" and
     * reported as "clickButton", a hint word as "defaultWords" and "darkWords".
     */
    private fun performSearch() {
        if (ClickThrottle.isFastClick()) {
            return
        }
        if (checkNetwork()) {
            // android.util.Pair is destructured through the androidx component1/component2
            // extensions.
            getSearchQueryAndFlag().let { (query, isOriginalQuery) ->
                if (query.isNullOrEmpty()) {
                    val message =
                        if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) R.string.search_hint else R.string.dialog_network_error
                    ToastEx.makeText(ConfigProvider.getInstance().context, message).show()
                    binding.searchView.searchEditText.setText("")
                } else {
                    val queryType = if (isOriginalQuery) "originalQuery" else "defaultWords"
                    viewModel.saveSearchHistory(query, EMPTY_ID, SOURCE_APP, queryType)
                    val searchType = if (isOriginalQuery) "clickButton" else "darkWords"
                    reportSearch(query, searchType)
                    setSearchText(query)
                    navigateToResult(query, searchType)
                    hideKeyboard()
                }
            }
        }
    }


    /**
     * Toasts and returns false when offline. onSearchKey and performSearch call it and then reach
     * navigateToResult, which checks again.
     */
    fun checkNetwork(): Boolean {
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            ToastEx.makeText(ConfigProvider.getInstance().context, R.string.dialog_network_error, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Sets text only when the field is non-empty, so an already empty field emits no change.
     */
    fun clearSearchText() {
        binding.searchView.searchEditText.text?.let {
            if (it.isNotEmpty()) {
                binding.searchView.searchEditText.setText("")
            }
        }
    }

    /**
     * 获取当前的搜索关键词
     * @return Pair<String, Boolean> 第一个值为搜索词，第二个值表示是否为原始输入
     */
    private fun getSearchQueryAndFlag(): Pair<String, Boolean> {
        // 检查输入框是否为空
        if (binding.searchView.searchEditText.text.toString().isEmpty()) {
            // A missing hint counts as "". If the hint is the default prompt, the query is empty;
            // a dark-word hint is used as is; otherwise the word currently in the carousel is
            // used. Typed text is trimmed, so "  " returns ("", true) and performSearch treats it
            // as empty.
            val hintText:String = binding.searchView.searchEditText.hint?.toString() ?: ""
            return if (hintText == getString(R.string.search_hint)) {
                Pair("", false)
            } else if (hasDarkWordHint) {
                Pair(hintText, false)
            } else {
                Pair(getHintFromView(), false)
            }
        }
        return Pair(binding.searchView.searchEditText.text.toString().trim(), true)
    }

    /**
     * 通过反射读取当前轮播的提示词下标，取出对应的暗词
     */
    @Deprecated("此方法将在未来版本中被移除")
    private fun getHintFromView(): String {
        // Reads the layout's private mCurrentHintIndex field by reflection and maps it to the view
        // model's word list; an index at or past getWordCount() gives "".
        val hintAnimationLayout = binding.searchView.hintAnimationLayout
        if (hintAnimationLayout != null) {
            val declaredField = COUIHintAnimationLayout::class.java.getDeclaredField("mCurrentHintIndex")
            declaredField.isAccessible = true
            val index = declaredField.get(hintAnimationLayout) as Int
            ShortDramaLogger.i(TAG, "private field value:$index")
            if (index < viewModel.getWordCount()) {
                return viewModel.getWordAt(index)
            }
        }
        return ""
    }

    fun getSearchQuery() : String {
        // Returns only the query and drops the original-input flag.
        return getSearchQueryAndFlag().first ?: ""
    }


    // 隐藏所有hint相关的View
    private fun hideHintViews() {
        // Hides every child of the hint layout except the edit field itself, which keeps the typed
        // text visible.
        binding.searchView.run {
            val count = hintAnimationLayout.childCount
            for (i in 0 until count) {
                if (hintAnimationLayout[i] != searchEditText) {
                    hintAnimationLayout[i].visibility = View.GONE
                }
            }
        }
    }

    /**
     * Without "uri_data", a valid darkWords extra becomes a fixed hint; words are still requested,
     * but the words observer ignores them because hasDarkWords() is true. With "uri_data", the
     * widget word is applied after clearing the field, and skipTextChange keeps the empty-text
     * emission from bringing back the carousel. Invalid words fall back to the default hint.
     */
    private fun initData() {
        val darkWordFromOut = intent.getStringExtra("uri_data")
        if (darkWordFromOut.isNullOrEmpty()) {
            //异常数据过滤不显示
            if (darkWords.hasText() && isValidWord(darkWords ?: "")) {
                ShortDramaLogger.e(TAG) { "携带的暗词为：$darkWords" }
                binding.searchView.searchEditText.hint = darkWords
                hasDarkWordHint = true
                viewModel.requestDarkWords()
            } else {
                showDefaultHint()
            }
        } else {
            //需要针对小部件的暗词做解析
            getDarkWordFromUri(darkWordFromOut).apply {
                ShortDramaLogger.e(TAG) { "darkWordFromOut: $this" }
                if (isValidWord(this)) {
                    hasDarkWordHint = true
                    skipTextChange = true
                    clearSearchText()
                    hideHintViews()
                    binding.searchView.searchEditText.hint = this
                } else {
                    showDefaultHint()
                }
            }
        }
    }

    /**
     * 解析从小部件跳转带来的暗词
     */
    private fun getDarkWordFromUri(darkWordFromOut: String): String {
        // Returns the value of the followDramaAppWidgetDarkWord query parameter, or "" if it is
        // absent, which isValidWord then rejects.
        return Uri.parse(darkWordFromOut).getQueryParameter("followDramaAppWidgetDarkWord") ?: ""
    }

    private fun isValidWord(word: String): Boolean {
        // Rejects "" and the default prompt text, so the prompt is never mistaken for a dark word.
        return word.isNotEmpty() && word != ResourceResolver.instance.getString2(R.string.search_hint)
    }

    private fun showDefaultHint() {
        // Requests words and shows the default prompt until the words observer replaces it with
        // one hint or a carousel.
        viewModel.requestDarkWords()
        binding.searchView.searchEditText.hint =
            getString(R.string.search_hint)
    }

    private fun readIntentParams() {
        resultParams = intent.getStringExtra("key_search_result_params")
        sceneParams = intent.getStringExtra("key_search_result_scene_params")
        darkWords = intent.getStringExtra("key_search_dark_words_params")
        ShortDramaLogger.i(
            TAG,
            "initData intent params key:$resultParams,scene:$sceneParams"
        )
        // switchUI to RESULT runs before onSearchKey, so the result view is in place when the
        // search starts; the search itself still depends on checkNetwork inside onSearchKey.
        resultParams?.let {
            // Result parameters open the result page and search at once; the scene defaults to
            // clickButton, which also maps to clickButton in onSearchKey.
            navigationManager.switchUI(SearchNavigationManager.UIState.RESULT, null)
            onSearchKey(it, sceneParams ?: "clickButton")
        } ?: run {
            navigationManager.switchUI(SearchNavigationManager.UIState.HOME, null)
        }
    }

    private fun setSearchText(content: String) {
        // Empty content leaves the field untouched. Text set here still passes the input filters,
        // so a 30-character key is cut to 25 and setSelection(30) throws
        // IndexOutOfBoundsException, which the catch absorbs.
        if (!TextUtils.isEmpty(content)) {
            isUpdatingText = true
            //设置文本，不需要触发监听
            binding.searchView.searchEditText.setText(content)
            isUpdatingText = false
            try {
                binding.searchView.searchEditText.setSelection(content.length)
            } catch (e: Exception) {
            }
        }
    }

    private fun hasIntentParams(): Boolean {
        // resultParams must be non-null and also pass hasText.
        return resultParams != null && resultParams.hasText()
    }

    private fun observeViewModels() {
        // Skipped when an intent dark word is fixed. A single word becomes a static hint; several
        // start the carousel and focus the field.
        viewModel.wordsLiveData.observe(this) { wordList ->
            if (hasDarkWords()) {
                return@observe
            }
            binding.searchView.apply {
                if (wordList.size == 1) {
                    searchEditText.hint = wordList[0]
                } else {
                    hintAnimationLayout.setHintsAnimation(wordList)
                    binding.searchView.searchEditText.requestFocus()
                }
            }
        }
        suggestionViewModel.suggestionLiveData.observe(this) { suggestion ->
            handleSuggestions(suggestion)
        }
        // The keyboard is hidden on every result emission, loading states included.
        resultViewModel.resultLiveData.observe(this) { resultState ->
            handleResultState(resultState)
            hideKeyboard()
        }

    }

    private fun setCurrentWord(s: String) {
        suggestionViewModel.requestSuggestionWords(s)
    }

    private fun hasDarkWords(): Boolean {
        return darkWords.hasText()
    }

    /**
     * 设置搜索框
     */
    private fun initSearchView() {
        // The navigator is given its container before anything switches UI. The collector starts
        // before the stored keyword is restored, and that setText is not guarded, so restored text
        // flows through the debounce and requests suggestions again.
        navigationManager.initNavigator(R.id.fragment_container)
        binding.searchView.searchEditText.setOnEditorActionListener(this)
        startTextChangeListener()
        if (suggestionViewModel.currentKeyWord.hasText()) {
            binding.searchView.searchEditText.setText(suggestionViewModel.currentKeyWord)
        }
    }

    private fun showKeyboard() {
        KeyboardUtils.setSoftInputVisible(this, binding.searchView.searchEditText, true)
    }

    fun hideKeyboard() {
        KeyboardUtils.setSoftInputVisible(this, binding.searchView.searchEditText, false)
    }

    /**
     * Saves history with the incoming queryType but reports and searches with the mapped label;
     * for example "rankingWords" becomes "hotWord", and any unknown type becomes "clickButton".
     */
    override fun onSearchKey(key: String, queryType: String, position: String) {
        if (checkNetwork()) {
            setSearchText(key)
            viewModel.saveSearchHistory(key, EMPTY_ID, SOURCE_APP, queryType)
            val searchType = when (queryType) {
                "historyQuery" -> "historyWords"
                "guessingWords" -> "sugWords"
                "rankingWords" -> "hotWord"
                "defaultWords" -> "darkWords"
                "specifiedCategory" -> "tagpopup"
                else -> "clickButton"
            }
            reportSearch(key, searchType, position)
            navigateToResult(key, searchType, position)
        }
    }

    /**
     * Cancelling the collector closes its callbackFlow, whose awaitClose removes the watcher, and
     * any debounced value still pending is dropped before a new watcher is attached.
     */
    private fun restartTextChangeJob() {
        textChangeJob?.cancel()
        startTextChangeListener()
    }

    /**
     * Checks a single UTF-16 unit: any surrogate half matches, so every character outside the
     * Basic Multilingual Plane is caught, as is any unit in the listed code ranges.
     */
    private fun isEmojiChar(start: Char): Boolean {
        var codePoint = start.code
        return Character.getType(start)
            .toByte() == Character.SURROGATE || codePoint in 0x1F600..0x1F64F || codePoint in 0x2702..0x27B0 || codePoint in 0x1F300..0x1F5FF
    }

    /**
     * Following the InputFilter contract, "" replaces the whole inserted span and null accepts it
     * unchanged.
     */
    private fun filterEmoji(source: CharSequence, start: Int, end: Int): CharSequence? {
        for (i in start until end) {
            if (isEmojiChar(source[i])) {
                return ""
            }
        }
        return null
    }

    /**
     * Null, loading, no-network and error states are ignored. "redirectWeb" opens the web view
     * with the keyword and republishes it through keyWordLiveData; any other action opens the
     * result view. The exposure report is skipped for LOADING_MORE, but the local search record is
     * added for that state too.
     */
    private fun handleResultState(resultState: SearchResultState?) {
        resultState?.let { resultUIModel ->
            // 如果搜索结果非错误和加载态
            if (resultUIModel.pageState != PageState.LOADING && resultUIModel.pageState != PageState.NO_NET_WORK && resultUIModel.pageState != PageState.ERROR ) {
                if (resultUIModel.action == "redirectWeb") {
                    navigationManager.switchUI(SearchNavigationManager.UIState.WEB,
                        Bundle().apply {
                            putString(KEY_SEARCH_WORD, resultViewModel.keyWord)
                        }
                    )
                    resultViewModel.keyWordLiveData.value = resultViewModel.keyWord
                } else {
                    navigationManager.switchUI(SearchNavigationManager.UIState.RESULT, null)
                }
                // 非加载更多时上报搜索曝光事件
                if (resultUIModel.pageState != PageState.LOADING_MORE) {
                    resultViewModel.navigateToSearchPage(
                        PageDataProvider.getCurrentPageData()?.pageParams,
                        resultUIModel.searchType,
                        resultUIModel.keyWord,
                        resultUIModel.results.size.toString(),
                        resultUIModel.searchPosition,
                        resultUIModel.action
                    )
                }
                // 本地库中记录搜索词
                CollectionHelper.addRecord(
                    DataType.USER_SEARCH_RECORD,
                    resultUIModel.keyWord
                )
            }
        }

    }

    /**
     * Null is ignored; an empty suggestion closes the suggestion view, and anything else opens it.
     */
    private fun handleSuggestions(suggestion: Suggestion?) {
        suggestion?.run {
            if (this.isEmpty()) {
                navigationManager.closeSuggest()
                ShortDramaLogger.i(TAG, "onSuggestionReceived:suggestion is empty")
            } else {
                navigationManager.switchUI(SearchNavigationManager.UIState.SUGGEST, null)
            }
        }
    }


    /**
     * Runs in lifecycleScope, so it stops with the activity. Every emission, including "", is
     * stored as currentKeyWord. Text requests suggestions; an empty value returns to home and
     * cancels pending suggestions, then, unless skipTextChange is set, clears the dark-word flag
     * and restarts the carousel with the last word list.
     */
    private fun startTextChangeListener() {
        textChangeJob = lifecycleScope.launch {
            binding.searchView.searchEditText.textChanges()
                .debounce(DEBOUNCE_MS)
                .map { it.toString() }
                .collect { s ->
                    // 记录当前关键词
                    suggestionViewModel.currentKeyWord = s
                    if (s.hasText()) {
                        ShortDramaLogger.e(TAG) { "setTextChangeEvents(): s =$s" }
                        setCurrentWord(s)
                    } else {
                        navigationManager.switchUI(SearchNavigationManager.UIState.HOME, null)
                        suggestionViewModel.cancelJob()
                        if (skipTextChange) {
                            skipTextChange = false
                            return@collect
                        }
                        binding.searchView.hintAnimationLayout.resumeHintsAnimation()
                        hasDarkWordHint = false
                        viewModel.wordsLiveData.value?.let {
                            binding.searchView.hintAnimationLayout.setHintsAnimation(
                                it
                            )
                        }
                    }
                }
        }
    }

    /**
     * Pending suggestion work is cancelled and the text job restarted before the search, so a
     * debounced value left over from typing cannot reopen suggestions once the search has started.
     */
    private fun navigateToResult(query: String, searchType: String, position: String = "-1") {
        if(checkNetwork()) {
            hideKeyboard()
            suggestionViewModel.cancelJob()
            restartTextChangeJob()
            resultViewModel.searchWordResult(query, searchType = searchType, searchPosition = position)
        }
    }

    /**
     * 自定义EditText扩展
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun EditText.textChanges(): Flow<CharSequence?> {
        // Each edit fires both onTextChanged and afterTextChanged, so two values are sent; the
        // downstream debounce collapses them into one.
        return callbackFlow {
            val listener = object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (isUpdatingText) {
                        ShortDramaLogger.i(TAG,"onTextChanged() :$s")
                    } else {
                        trySend(s)
                    }

                }
                override fun afterTextChanged(s: Editable?) {
                    if (isUpdatingText) {
                        ShortDramaLogger.i(TAG,"onTextChanged() :$s")
                    } else {
                        trySend(s)
                    }
                }
            }
            addTextChangedListener(listener)
            awaitClose { removeTextChangedListener(listener) }
        }
    }

    /**
     * Initialized when the activity is constructed, so it is set before onCreate's setupSearchBar
     * installs it.
     */
    private val emojiFilter = InputFilter { source, start, end, _, _, _ ->
        filterEmoji(source, start, end)
    }

}
