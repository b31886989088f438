/*
 * Hosts an H5 web page as a main-tab or embedded channel and forwards reward-task events from
 * LiveDataBus into the page as JavaScript calls. The page URL, channel id and ChannelInfo are read
 * in onCreate, from the arguments or from saved state, and written back in onSaveInstanceState.
 * Reward events pass a whitelist check and a 200 ms delay. They then run right away, or wait in
 * pendingAction until onLoadFinished if the page is still loading. Page-name and tracking ids
 * depend on whether the parent fragment is a RewardFragment and on the channel type.
 */
package com.heytap.yoli.shortDrama.fragment

import android.os.Bundle
import android.view.View
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.dp
import com.heytap.common.utils.setMarginTop
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.h5.H5ChannelFragment
import com.heytap.yoli.shortDrama.home.ui.HomePageFragment
import com.heytap.yoli.shortDrama.utils.NewUserWelfareHelper
import com.heytap.yoli.welfare.RewardFragment
import com.dalreren.perftest.BoolStateListener
import com.dalreren.perftest.H5ChannelJsApi
import com.dalreren.perftest.JsApiBase
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.DisplayUtils
import com.melvalor.drama.provider.IMainTabService

/**
 * [H5ChannelFragment] 内嵌Fragment，作为主Tab的H5内嵌页
 */
class ShortDramaH5ChannelFragment : H5ChannelFragment() {

    companion object {
        private const val SIGN_IN_KEY = "signIn"
        private const val TAG = "ShortDramaH5ChannelFragment"

        const val SIGN_IN_LOCATION_KEY = "signInLocation"

        const val TREASURE_BOX_LOCATION_KEY = "treasureBoxLocation"

        /**
         * The %s is filled with the current main tab type in getSwipeInScript.
         */
        private const val SWIPE_IN_SCRIPT_FORMAT = "javascript:window.OppoWebPage.swipeIn('%s')"

        private const val NEW_USER_PACKAGE_KEY = "newUserPackage"
    }

    /**
     * Each task-type key maps to the JavaScript call sent to the page. onPushReward also uses the
     * keys as the whitelist of accepted task types.
     */
    private val rewardFuncMap = mapOf(
        NEW_USER_PACKAGE_KEY to "welfareCompleteTask('newUserBonus')",
        SIGN_IN_KEY to "welfareCompleteTask('$SIGN_IN_KEY')",
        SIGN_IN_LOCATION_KEY to "welfareCompleteTask('$SIGN_IN_KEY','welfare_tab_mini_icon')",
        TREASURE_BOX_LOCATION_KEY to "welfareCompleteTask('treasureBox','welfare_tab_mini_icon')"
    )

    /**
     * Holds at most one deferred reward call. A later event overwrites an earlier unsent one, and
     * the closure sets this field back to null after it runs.
     */
    private var pendingAction: (() -> Unit)? = null

    private var channelInfo: ChannelInfo? = null

    /**
     * Returns a one-element list when a JS API proxy exists, otherwise an empty list.
     */
    override fun getExtraJsHandlers(): List<JsApiBase> {
        return getJsApiProxy()?.let { arrayListOf(H5ChannelJsApi(it)) } ?: arrayListOf()
    }

    /**
     * A null or empty tab type falls back to the parent's script. Otherwise the tab type is
     * inserted into SWIPE_IN_SCRIPT_FORMAT.
     */
    override fun getSwipeInScript(): String {
        val dramaMainTabType = ProviderRegistry.getProvider(IMainTabService::class.java)
            .getTabInfo(activity)?.tabType
        return if (dramaMainTabType.isNullOrEmpty()) {
            super.getSwipeInScript()
        } else {
            String.format(SWIPE_IN_SCRIPT_FORMAT, dramaMainTabType)
        }
    }

    override fun showWebView() {
        super.showWebView()
        val url = getPageUrl()
        // Removes the newUserBounsBtn marker from the stored URL so that a later claim event in
        // onClaimNewUserReward can append it again and trigger a reload.
        if (url.contains("newUserBounsBtn")) {
            setUrl(NewUserWelfareHelper.removeFromParam(url))
        }
        ShortDramaLogger.logDebug(TAG) {
            "loadFinish:${getPageUrl()}"
        }
    }

    /**
     * Reads the same three keys that onSaveInstanceState writes, so it serves both the fragment
     * arguments and restored state.
     */
    private fun readArguments(arguments: Bundle) {
        setUrl(arguments.getString("url"))
        channelId = arguments.getString("channel_id")
        channelInfo = arguments.getSerializable("channelInfo") as? ChannelInfo
        Logger3.logFormat(
            TAG,
            "setArguments url=%s, channelId=%s",
            getPageUrl(), channelId
        )
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // Calls super.loadWebUrl directly, which skips this class's visibility check in
        // loadWebUrl.
        super.loadWebUrl(getPageUrl())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, url, channel_id and channelInfo come from the saved state.
        if (savedInstanceState == null) {
            arguments?.apply {
                readArguments(this)
            }
        } else {
            readArguments(savedInstanceState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs for every channel type, although only "reward" channels register the observer.
        removePushRewardObserver()
    }

    override fun shouldAutoResume(): Boolean = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", getPageUrl())
        outState.putString("channel_id", channelId)
        outState.putSerializable("channelInfo", channelInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Under HomePageFragment the web view is pushed below the status bar plus a 46dp header.
        if (parentFragment is HomePageFragment) {
            getWebView()?.let {
                it.setMarginTop(DisplayUtils.getStatusBarHeight(context) + 46.dp)
            }
        }
        binding.loadingView.visibility = View.VISIBLE
        binding.loadingText.setTextColor(resources.getColor(R.color.baseColorPrimary))

        // Only channels whose type is "reward" listen for reward and new-user claim events.
        if (channelInfo?.channelType == "reward") {
            addClaimNewUserRewardObserver()
            addPushRewardObserver()
        }
    }

    private fun removePushRewardObserver() {
        LiveDataBus.get().remove("call_reward_channel_method")
    }

    private fun invokeRewardH5Func(h5Func: String) {
        ShortDramaLogger.logDebug(TAG) {
            "invokeRewardH5Func, h5Func: $h5Func"
        }
        // Does nothing when there is no proxy. The JavaScript result is only logged.
        getJsApiProxy()?.evaluateJavascript(h5Func) { result ->
            ShortDramaLogger.logDebug(TAG) {
                "invokeRewardH5Func, h5Func: $h5Func, result: $result"
            }
        }
    }

    private fun handlePushReward(taskType: String) {
        ShortDramaLogger.logDebug(TAG) {
            "Handle curr taskType $taskType, pageFinished ${isLoadFinished()}, taskFunc ${rewardFuncMap[taskType]}"
        }
        // An unknown task type yields no function and is ignored. If the page has not finished
        // loading, the call is parked until onLoadFinished.
        rewardFuncMap[taskType]?.let {
            if (isLoadFinished()) {
                invokeRewardH5Func(it)
            } else {
                pendingAction = {
                    invokeRewardH5Func(it)
                    pendingAction = null
                }
            }
        }
    }

    private fun onPushReward(taskType: String) {
        ShortDramaLogger.logDebug(TAG) {
            "Receive taskType: $taskType"
        }
        // Rejects unsupported task types before any delay is scheduled.
        if (!rewardFuncMap.containsKey(taskType)) {
            ShortDramaLogger.logDebug(TAG) {
                "Not support curr taskType: $taskType"
            }
            return
        }

        // The 200 ms delay is posted on the web view. If there is no web view, the event is
        // dropped.
        getWebView()?.postDelayed({
            handlePushReward(taskType)
        }, 200)
    }

    private fun addPushRewardObserver() {
        ShortDramaLogger.logDebug(TAG) {
            "addPushRewardObserver"
        }
        // The sticky observer also receives a value posted before it was registered. It is bound
        // to the view lifecycle, so it stops with the view.
        LiveDataBus.get().with("call_reward_channel_method", String::class.java)
            .observeSticky(viewLifecycleOwner, ::onPushReward)
    }

    private fun addClaimNewUserRewardObserver() {
        ShortDramaLogger.logDebug("BaseFragment") {
            "addClaimNewUserRewardObserver"
        }
        LiveDataBus.get().with("claim_new_user_reward").observe(viewLifecycleOwner) {
            onClaimNewUserReward(it)
        }
    }

    private fun onClaimNewUserReward(event: Any?) {
        val url = getPageUrl()
        // The marker check prevents reloading again while the URL already carries the new-user
        // parameter. The reload goes through loadWebUrl, so it only happens while visible, but the
        // new URL is stored either way.
        if (!url.contains("newUserBounsBtn")) {
            val newUrl = NewUserWelfareHelper.appendFromParam(url)
            setUrl(newUrl)
            loadWebUrl(newUrl)
            ShortDramaLogger.logDebug("BaseFragment") {
                "addClaimNewUserRewardObserver-observe：$newUrl"
            }
            NewUserWelfareHelper.getInstance().rewardClaimed = false
        }
    }

    override fun initJsApi() {
        super.initJsApi()
        val parent = parentFragment
        // The scroll checker is installed only when the parent implements BoolStateListener.
        if (parent !is BoolStateListener) {
            return
        }
        setScrollChecker(parent)
    }

    /**
     * The cases are checked in order: a RewardFragment parent first, then a "comic" channel, then
     * the default. Each copies the parent's params with a fixed page name and the current URL in
     * extra, and returns null when the parent's params are null.
     */
    override fun pageParams(): PageParams? {
        return if (parentFragment is RewardFragment) {
            super.pageParams()?.copy(
                pageName = "福利页",
                extra = mutableMapOf<String, String>().also {
                    it["url"] = getPageUrl()
                }
            )
        } else if (channelInfo?.channelType == "comic") {
            super.pageParams()?.copy(
                pageName = "漫画",
                extra = mutableMapOf<String, String>().also {
                    it["url"] = getPageUrl()
                }
            )
        } else
            super.pageParams()?.copy(
                pageName = "小说",
                extra = mutableMapOf<String, String>().also {
                    it["url"] = getPageUrl()
                }
            )
    }

    override fun onLoadFinished() {
        super.onLoadFinished()
        // Sends any reward call that arrived before the page finished loading.
        pendingAction?.invoke()
        ShortDramaLogger.logDebug(TAG) {
            "onPageLoadSuccess:${getPageUrl()}"
        }
    }

    override fun trackPageID(): String {
        return if (parentFragment is RewardFragment) {
            "page_h5_reward"
        } else {
            "page_h5"
        }
    }

    override fun loadWebUrl(url: String) {
        // When the fragment is not effectively visible, the load is dropped rather than queued.
        if (isEffectivelyVisible()) {
            super.loadWebUrl(url)
            ShortDramaLogger.logDebug(TAG) {
                "loadWebUrl:${getPageUrl()}"
            }
        }
    }
}
