/*
 * Base fragment for the "mine" page, which shows account state, a VIP card, gold and cash figures,
 * welfare entries and a banner carousel. A subclass supplies the binding and, in initLayout,
 * assigns the nullable view fields; onCreateView then wires the welfare entries and account view,
 * starts the banner load and registers network and login listeners, which onDestroyView removes.
 * Banner and asset data arrive through LiveData on the shared MineViewModel. The isLoggedIn flag
 * is set by the login service, the VIP card callback and requestLogin, and it decides whether
 * asset figures load or clicks ask for login. Clicks check the network first and then open a main
 * tab or an H5 detail page.
 */
package com.melvalor.drama.mine.ui

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.coui.appcompat.indicator.COUIPageIndicator
import com.heytap.browser.tools.util.ScreenUtils
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.getDp
import com.heytap.common.utils.getPx
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.component.view.yolibanner.YoliBanner
import com.heytap.yoli.component.view.yolibanner.banner.RecyclerBanner
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.widget.welfare.LuckyBagController
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.LoadCallback
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.LoginUserInfo
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.LoginReporter
import com.dalreren.perftest.UrlBuilder
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ResourceResolver
import com.platform.sdk.center.sdk.mvvm.model.data.AcAccount
import com.platform.sdk.center.sdk.mvvm.model.data.AcCardOperationResult
import com.platform.sdk.center.sdk.mvvm.model.data.AcInfo
import com.platform.sdk.center.sdk.mvvm.model.net.callback.AcAccountResultCallback
import com.platform.sdk.center.sdk.mvvm.view.ui.GameVipCard
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.adapter.MineBannerAdapter
import com.melvalor.drama.mine.bean.BannerBean
import com.melvalor.drama.mine.viewmodel.MineViewModel
import java.util.HashMap
import kotlin.math.abs

/**
 * Besides the base fragment, it listens for network changes and, through LoadCallback, for login
 * results.
 */
abstract class MineBaseFragment : BaseFragment(), NetworkObserver.INetworkObserver, LoadCallback {

    companion object {
        /**
         * Height-to-width factor for the banner; initBannerList multiplies the banner width by it
         * to get the height in pixels.
         */
        const val BANNER_HEIGHT_RATIO = 0.27439025f
        private const val LOG_TAG = "MinePageFragment"
    }

    /**
     * Built by MineViewModel.factory and scoped to this fragment; its bannerList and userAssets
     * LiveData feed the banner and the gold and cash text.
     */
    open val viewModel: MineViewModel by viewModels(factoryProducer = { MineViewModel.factory })

    /**
     * Called once, through the lazy viewBinding, on the first onCreateView.
     */
    abstract fun getViewBinding(): ViewBindingHolder

    /** The page's binding, made once by [getViewBinding]: the subclass's views and the page's root. */
    @get:JvmName("viewBindingHolder")
    val viewBinding: ViewBindingHolder by lazy { getViewBinding() }

    /**
     * The view fields below start null and are expected to be assigned in initLayout; every use
     * goes through ?. so a layout without one of them skips that part.
     */
    open var loginView: View? = null
    open var vipCard: GameVipCard? = null
    open var goldView: View? = null
    open var goldText: TextView? = null
    open var cashView: View? = null
    open var cashText: TextView? = null
    open var welfareContainer: View? = null
    open var welfareClickView: View? = null
    open var welfareSecondaryView: View? = null

    open var bannerContainer: View? = null
    open var pageIndicator: COUIPageIndicator? = null
    open var banner: YoliBanner<BannerBean, MineBannerAdapter>? = null
    /**
     * Session seen in the previous onLoaded call; compared with the next one to detect login,
     * logout or a session change.
     */
    private var lastUserSession: String? = null
    /**
     * False until the first onLoaded, so that call only records the session.
     */
    private var userSessionReceived = false
    /**
     * Banner that already has the page-change listener, so a new banner list does not add a second
     * listener to the same view.
     */
    private var pagedBanner: YoliBanner<BannerBean, MineBannerAdapter>? = null

    /**
     * Login state used by asset loading, detail clicks and button text; rewritten by
     * initAccountView, the VIP card callback and requestLogin.
     */
    var isLoggedIn = false
    /**
     * Time of the last unthrottled login report, in milliseconds, read by isClickThrottled.
     */
    private var lastClickTime = 0L
    var luckyBagController: LuckyBagController? = null

    open var rootView: View? = null
    /**
     * Adapter of the latest banner list; onPageSelected reads it to report exposure of the item on
     * screen.
     */
    private var bannerAdapter: MineBannerAdapter? = null
    var tabName: String = ""

    /** The mine tab was chosen again while shown; a page without tabs of its own keeps its place. */
    open fun onReselected() {
    }

    /**
     * True only when a banner container exists and is visible; a missing container gives false.
     */
    open fun isBannerShowing(): Boolean = bannerContainer?.visibility == View.VISIBLE

    /**
     * Hook run after each non-empty banner list has been bound.
     */
    open fun onBannersBound() {
        // default no-op
    }

    /**
     * Hook run from onPageVisible when welfare is enabled, before the lucky bag refreshes.
     */
    open fun onWelfareResumed() {
        // default no-op
    }

    /**
     * Must assign the view fields this class uses; it runs before initViews reads them.
     */
    abstract fun initLayout()

    override fun trackPageID(): String {
        return "page_mine"
    }

    override fun pageParams(): PageParams? {
        // Copies the base params with a fixed page name; stays null when the base returns null.
        return super.pageParams()?.copy(pageName = "我的页")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills tabName from the arguments before the base onCreate runs.
        initParams()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created once, so a recreated view reuses the same root and views.
        rootView = viewBinding.rootView
        // Order matters: layout fields first, then views that read them, then data observers tied
        // to the view lifecycle, then the listeners.
        initLayout()
        initViews()
        initData()
        registerObservers()
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        // The root was detached from any earlier parent above, because Android refuses to add a
        // view that still has a parent.
        return viewBinding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the two listeners added in registerObservers, so a destroyed view gets no more
        // callbacks.
        NetworkObserver.getInstance().unregisterObserver(this)
        ProviderRegistry.getProvider(IUniformLoginService::class.java).removeLoginListener(this)
    }

    override fun onNetworkChanged(
        available: Boolean,
        type: Int,
        strength: Int,
        isVpn: Boolean
    ) {
        // Network callbacks can arrive after the fragment is detached; they are ignored then.
        if (!isAdded) {
            return
        }
        // 网络变化时，重新加载数据并更新状态
        if (available) {
            viewModel.loadBannerAndDrama()
            viewModel.loadUserAssets()
        }
        // Runs even when offline: a logged-out user gets the default gold and cash text, and the
        // click listeners are bound again.
        updateLoginState(isLoggedIn)
    }

    override fun onError2(e: Throwable) {
        // Reports a failed login with the error message as code, or "-1" if there is none, unless
        // a report was made less than 1500 ms earlier.
        super<LoadCallback>.onError2(e)
        if (!isClickThrottled()) {
            val code = e.message ?: "-1"
            LoginReporter.reportResult("0", code, PageParamsUtils.pageParamsToMap(PageDataProvider.instance.getCurrent()?.pageParams))
        }
    }

    override fun onLoaded(user: LoginUserInfo?) {
        // Reports "1" when the user has a non-empty session and "0" otherwise; both calls share
        // the isClickThrottled window with onError2.
        ShortDramaLogger.e(LOG_TAG) { "mine page onUserInfoReceived: $user" }
        if (!isClickThrottled()) {
            if (user?.session.isNullOrEmpty()) {
                val map = PageDataProvider.instance.getCurrent()
                LoginReporter.reportResult("0", "未登录", PageParamsUtils.pageParamsToMap(map?.pageParams))
            } else {
                val map = PageDataProvider.instance.getCurrent()
                LoginReporter.reportResult("1", "-1", PageParamsUtils.pageParamsToMap(map?.pageParams))
            }
        }
        val sessionId = user?.session
        // The first callback only records the session, even when it is null. Only a
        // later change (login, logout or a new session) rebuilds the account view and refreshes
        // data. A change from a value to null also counts, since equals on a null receiver
        // compares against the old value.
        if (userSessionReceived && !sessionId.equals(lastUserSession)) {
            initAccountView()
            viewModel.refreshOnSessionChanged()
        }
        lastUserSession = sessionId
        userSessionReceived = true
    }

    /**
     * Requests banners and drama, then observes bannerList for the lifetime of the view: an empty
     * list hides the banner area, any other list rebuilds the carousel.
     */
    open fun initData() {
        ShortDramaLogger.e(LOG_TAG) { "here goes the banner request" }
        viewModel.loadBannerAndDrama()
        viewModel.bannerList.observe(getViewLifecycleOwner()) { banners ->
            ShortDramaLogger.e(LOG_TAG) { "here comes the banner data" }
            if (banners.isEmpty()) {
                // 没数据就隐藏 banner 组件
                bannerContainer?.visibility = View.GONE
                banner?.visibility = View.GONE
                ShortDramaLogger.e(LOG_TAG) { "no banner data received, hide banner view" }
            } else {
                initBannerList(banners)
            }
        }
    }

    /**
     * Undone in onDestroyView.
     */
    open fun registerObservers() {
        NetworkObserver.getInstance().registerObserver(this)
        ProviderRegistry.getProvider(IUniformLoginService::class.java).addLoginListener(this)
    }

    override fun onPageVisible() {
        super.onPageVisible()
        // Asset figures refresh on every visible event, but only with a network and a logged-in
        // user.
        if (NetworkUtils.isNetworkAvailable() && isLoggedIn) {
            viewModel.loadUserAssets()
        }
        // Welfare reporting, the subclass hook and the lucky bag refresh all depend on the welfare
        // switch.
        if (ShortDramaWelfareManager.getInstance().isWelfareEnabled()) {
            reportWelfareParams()
            onWelfareResumed()
            luckyBagController?.refresh()
        }
    }

    override fun onUserVisibleChanged(userVisible: Boolean) {
        super.onUserVisibleChanged(userVisible)
        // Reports view duration on each visibility change.
        ShortDramaWelfareManager.getInstance().reportViewDurationOrDefault(true)
    }

    fun initParams() {
        // Without arguments tabName stays an empty string.
        arguments?.let {
            val tabInfoVo =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("tab_info") as? TabInfo
                } else {
                    it.getSerializable("tab_info", TabInfo::class.java)
                }
            ShortDramaLogger.i(LOG_TAG, "mine initParams tabInfoVo = $tabInfoVo")
            // A missing tab_info or tab name falls back to the drama_mine string.
            tabName = tabInfoVo?.tabName ?: ResourceResolver.instance.getString(R.string.drama_mine)
        }
    }

    open fun initViews() {
        initWelfareEntries()
        initAccountView()
    }

    /**
     * Welfare entries are shown only while the main tab reports itself immersed; otherwise the
     * whole container is hidden.
     */
    private fun initWelfareEntries() {
        val active = ProviderRegistry.getProvider(IMainTabActService::class.java).isTabImmersed()
        if (active) {
            welfareContainer?.visibility = View.VISIBLE
            updateLoginState(isLoggedIn)
            welfareClickView?.setOnClickListener { jumpToWelfarePage() }
            welfareSecondaryView?.let {
                StViewScaleUtils.setScaleAnimateListener(it)
                it.setOnClickListener { jumpToWelfarePage() }
            }
        } else {
            welfareContainer?.visibility = View.GONE
        }
    }

    /**
     * Three cases: logged in with a network loads assets; logged in without a network keeps the
     * current figures; logged out shows the default value for both gold and cash.
     */
    fun updateLoginState(isLogin: Boolean) {
        if (isLogin && NetworkUtils.isNetworkAvailable()) {
            loadUserAssets()
        } else if (!isLogin) {
            goldText?.text = ResourceResolver.instance.getString(R.string.short_drama_mine_gold_default_value)
            cashText?.text = ResourceResolver.instance.getString(R.string.short_drama_mine_gold_default_value)
        }
        goldView?.setOnClickListener { onGoldClicked() }
        cashView?.setOnClickListener { onCashClicked() }
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // Posts true on the "audio_book_floating_show" bus key, once for the first visible event.
        LiveDataBus.get().with("audio_book_floating_show").postValue(true)
    }

    /**
     * Reads login state from the login service, then binds the VIP card; the card callback may
     * later overwrite isLoggedIn.
     */
    private fun initAccountView() {
        isLoggedIn = ProviderRegistry.getProvider(IUniformLoginService::class.java).isLoggedIn()
        // In basic-function mode the user is treated as a guest: login is forced off, any pending
        // login or dialog is cleared, privacy is marked unconfirmed, and tapping loginView starts
        // the consent and login flow.
        if (AppSpStore.isBasicFunctionMode()) {
            isLoggedIn = false
            AccountAgent.setGuest(true)
            ProviderRegistry.getProvider(IUniformLoginService::class.java).dismissLoginDialog()
            ProviderRegistry.getProvider(IUniformLoginService::class.java).clearPendingLogin()
            ProviderRegistry.getProvider(IUniformLoginService::class.java).setPrivacyConfirmed(activity as AppCompatActivity, false, true)
            ProviderRegistry.getProvider(IUniformLoginService::class.java).onAccountChanged()
            loginView?.setOnClickListener {
                requestLogin()
            }
        } else {
            // Outside basic-function mode loginView has no click action.
            loginView?.setOnClickListener(null)
        }
        // Everything below runs only when the layout provides a VIP card.
        vipCard?.let { card ->
            updateBtnText(isLoggedIn)
            card.setCardDataResultCallback(object : AcAccountResultCallback() {
                override fun onAccountResult(account: AcAccount?) {
                    // The card result can arrive after the fragment is detached, in which case it
                    // is dropped.
                    if (!isAdded) {
                        return
                    }
                    ShortDramaLogger.e(LOG_TAG) { "mine page onAccountResult: $account" }
                    // A null account counts as logged out.
                    isLoggedIn = account?.isLogin ?: false
                    // A card that reports a logged-out account gets an AcInfo with the error title
                    // and the VIP guide text, stored on the account and shown as the logged-out
                    // UI.
                    if (account != null && !account.isLogin) {
                        AcInfo().apply {
                            notLogInTitle = getString(R.string.bee_card_info_error)
                            loginGuide = getString(R.string.you_can_open_vip_card)
                        }.let { info ->
                            account.vipInfo = info
                            card.setUnLoginUI(info)
                        }
                    }
                    updateBtnText(isLoggedIn)
                    updateLoginState(isLoggedIn)
                    // When the card and the login service disagree about login, the service's
                    // account is forced to expire, so the two converge on the card's state.
                    if (account != null && isLoggedIn != ProviderRegistry.getProvider(IUniformLoginService::class.java).isLoggedIn()) {
                        ShortDramaLogger.e(LOG_TAG) { "forceUserAccountExpired" }
                        ProviderRegistry.getProvider(IUniformLoginService::class.java).forceUserAccountExpired(true)
                    }
                    // Asks the login service for fresh user info, which is expected to come back
                    // through the LoginCallback methods above.
                    ProviderRegistry.getProvider(IUniformLoginService::class.java).refreshUserInfo()
                    Logger2.log(
                        LOG_TAG, "session: ${ProviderRegistry.getProvider(IUniformLoginService::class.java).getSession()} \n" +
                            " feedSession: ${ProviderRegistry.getProvider(IUniformLoginService::class.java).getOpenId()}"
                    )
                }

                override fun onCTACallback() {
                    ShortDramaLogger.e(LOG_TAG) { "setCardDataResultCallback onCTACallback, tourist mode" }
                }

                override fun onError(call: retrofit2.Call<*>?, throwable: Throwable?, msg: String?) {
                    ShortDramaLogger.e(LOG_TAG) { "setCardDataResultCallback onError, msg:$msg" }
                }

                override fun onOperationResult(acCardOperationResult: AcCardOperationResult?) {
                    ShortDramaLogger.e(LOG_TAG) { "setCardDataResultCallback onVipOperationResult, msg:${acCardOperationResult?.msg}" }
                }
            })
            // Sign-in button style: 14 dp, then two color resources read from the card's context.
            card.setSignInBtnStyle(
                getDp(14f),
                ContextCompat.getColor(
                    card.context,
                    R.color.short_drama_mine_vip_signin_bg_color
                ),
                ContextCompat.getColor(
                    card.context,
                    R.color.short_drama_mine_vip_card_btn_text_color
                )
            )
            // Card taps go to onVipCardClicked with this card.
            card.setSignInBtnClickListener { onVipCardClicked(card) }
            card.refresh()
        }
    }

    /**
     * Returns true when the previous unthrottled call was less than 1500 ms ago. Example:
     * lastClickTime 0, call at 10000 gives a gap of 10000, so the time is stored and false
     * returned; a call at 10800 gives 800 and returns true without updating the stored time. abs
     * also catches a clock that moved backwards.
     */
    private fun isClickThrottled(): Boolean {
        val now = System.currentTimeMillis()
        if (abs(now - lastClickTime) < 1500) {
            return true
        }
        lastClickTime = now
        return false
    }

    /**
     * Binds a non-empty banner list: shows the container, sizes and fills the carousel, links it
     * to the page indicator and reports the first banner's exposure.
     */
    private fun initBannerList(banners: List<BannerBean>) {
        bannerContainer?.visibility = View.VISIBLE

        // 指示线位置控制
        pageIndicator?.let { indicator ->
            indicator.visibility =
                if (banners.size > 1) View.VISIBLE else View.GONE
            indicator.setDotsCount(banners.size)
        }

        val bannerAdapter = MineBannerAdapter(banners)

        banner?.let { banner ->
            banner.visibility = View.VISIBLE
            // Width is the screen width minus 32 dp converted to pixels. Example: 1080 px screen
            // with getPx(32f) returning 96 gives width 984 and height 984 × BANNER_HEIGHT_RATIO,
            // about 270, which toInt truncates.
            val screenWidth =
                (ScreenUtils.getScreenWidth(ContextListenerHub.getInstance().context) - getPx(32f))
            val screenHeight = screenWidth * BANNER_HEIGHT_RATIO
            ShortDramaLogger.e(LOG_TAG) { "banner: width = $screenWidth; height = $screenHeight; size: ${banners.size}" }
            val layoutParams = banner.layoutParams
            layoutParams.height = screenHeight.toInt()
            banner.layoutParams = layoutParams
            // The second argument is true only when there is more than one banner.
            banner.applyAdapter(bannerAdapter, banners.size > 1)
            // Starts the carousel at the first real item.
            banner.setRealItem(0, true)
            if (pagedBanner !== banner) {
                pagedBanner = banner
            banner.addPageChangeListener(object : RecyclerBanner.OnPageChangeCallback() {

                override fun onPageChanged(position: Int) {
                    super.onPageChanged(position)
                    pageIndicator?.setCurrentPosition(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    pageIndicator?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    pageIndicator?.setCurrentPosition(position)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    pageIndicator?.setCurrentPosition(position)

                    // onPageSelected 后取当前项
                    val currentAdapter = this@MineBaseFragment.bannerAdapter ?: return
                    val currentItem = currentAdapter.getData(position) ?: return

                    // isExposed is kept on each BannerBean, so each bean object is reported at
                    // most once however often its page comes back.
                    if (!currentItem.isExposed) {
                        currentAdapter.reportBannerShow(currentItem)
                        currentItem.isExposed = true
                    }
                }
            })
            }

            banner.startLoop()
        }

        // 手动上报第一页曝光
        bannerAdapter.getData(0)?.let { firstBanner ->
            if (!firstBanner.isExposed) {
                bannerAdapter.reportBannerShow(firstBanner)
                firstBanner.isExposed = true
            }
        }

        // Stored only after the first page is reported, for use by onPageSelected.
        this.bannerAdapter = bannerAdapter

        onBannersBound()
    }

    private fun onVipCardClicked(card: GameVipCard) {
        // Offline taps show a toast and do nothing else.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastEx.makeText(card.context, 2131953223)
                .show()
            return
        }
        // Taps on a card that reports a logged-out account are ignored here.
        if (!card.mIsLogin) {
            return
        }
        val isImmersed =
            ProviderRegistry.getProvider(IMainTabActService::class.java).isTabImmersed()
        val params = HashMap<String, String?>()
        // Opens the reward tab when the main tab is immersed, otherwise the theater tab; in both
        // cases the route is "/main/tab" with a tabType parameter.
        if (isImmersed) {
            params["tabType"] = TabTypeHelper.TabType.REWARD.type
        } else {
            params["tabType"] = TabTypeHelper.TabType.THEATER.type
        }
        val url = UrlBuilder.buildUrl(
            "/main/tab",
            params as Map<String?, String?>?
        )
        ProviderRegistry.getProvider(IMainTabActService::class.java)
            .jumpToTab(requireActivity(), url)
    }

    private fun jumpToWelfarePage() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastEx.makeText(ContextListenerHub.getInstance().context, R.string.short_drama_no_net2, Toast.LENGTH_SHORT)
                .show()
            return
        }

        val params = mutableMapOf<String, String>()
        params["tabType"] = TabTypeHelper.TabType.REWARD.type

        val url = UrlBuilder.buildUrl("/main/tab", params.toMap())
        ProviderRegistry.getProvider(IMainTabActService::class.java)
            .jumpToTab(requireActivity(), url)

        // Recorded only after the navigation call, so offline taps are not counted.
        trackTaskClick("跳福利页")
    }

    private fun onGoldClicked() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastEx.makeText(ContextListenerHub.getInstance().context, R.string.short_drama_no_net2, Toast.LENGTH_SHORT)
                .show()
            return
        }
        // 0 selects the gold detail URL in jumpToDetail.
        jumpToDetail(0)
    }

    private fun onCashClicked() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastEx.makeText(ContextListenerHub.getInstance().context, R.string.short_drama_no_net2, Toast.LENGTH_SHORT)
                .show()
            return
        }
        // 1 selects the cash detail URL; jumpToDetail treats any value other than 0 as cash.
        jumpToDetail(1)
    }

    fun jumpToDetail(type: Int) {
        // A logged-out user is sent to login instead of the detail page.
        if (!isLoggedIn) {
            requestLogin()
            return
        }
        val url = if (type == 0) {
            // Takes the URL from the latest userAssets value; before any assets have loaded it is
            // null and the error toast below is shown.
            viewModel.userAssets.value?.goldDetailJumpUrl
        } else {
            viewModel.userAssets.value?.cashDetailJumpUrl
        }
        if (url.isNullOrEmpty()) {
            ToastEx.makeText(ContextListenerHub.getInstance().context, R.string.common_error_tip, Toast.LENGTH_SHORT).show()
            return
        }
        // Three query parameters are appended to the existing URL. Example: a URL ending in ?a=1
        // ends in ?a=1&immersive=1&hideTopbar=1&makeStatusBarColorWhite=1.
        val webUrl = Uri.parse(url).buildUpon()
        webUrl.appendQueryParameter("immersive", "1")
        webUrl.appendQueryParameter("hideTopbar", "1")
        webUrl.appendQueryParameter("makeStatusBarColorWhite", "1")
        ARouter.getInstance().build("/YoliH5/detail")
            .withString("url", webUrl.build().toString()).navigation(context)

        trackTaskClick("跳我的收益页")
    }

    /**
     * Button text: logged out shows the login text; logged in shows check-in while the main tab is
     * immersed and the bind text otherwise.
     */
    private fun updateBtnText(isLogin: Boolean) {
        ShortDramaLogger.e(LOG_TAG) { "updateHeader, isLogin: $isLogin" }
        // getString needs an attached fragment, so nothing is set when detached.
        if (!isAdded) {
            return
        }
        vipCard?.let {
            if (isLogin) {
                // 已登录
                it.setSignInBtnText(
                    if (ProviderRegistry.getProvider(IMainTabActService::class.java).isTabImmersed()) {
                        getString(R.string.short_drama_vip_check_in_text)
                    } else {
                        getString(R.string.text_bind)
                    }
                )
            } else {
                // 未登录
                it.setSignInBtnText(getString(R.string.text_login))
            }
        }
    }

    private fun trackTaskClick(name: String) {
        // Sends one task_function_click event with the page params, clickType "toPage" and the
        // given name.
        ModelStatBuilder.create("task_type", "task_function_click").putParams(
            PageParamsUtils.pageParamsToMap(pageParams())
        ).putString("clickType", "toPage")
            .putString("clickName", name).commitShortDrama()
    }

    private fun loadUserAssets() {
        // Does nothing for a logged-out user, so the default figures set by updateLoginState stay.
        if (!isLoggedIn) {
            return
        }
        viewModel.loadUserAssets()
        // Gold is shown as its number; cash goes through parseCash for display.
        viewModel.userAssets.observe(getViewLifecycleOwner()) { userAssets ->
            goldText?.text = userAssets.gold.toString()
            cashText?.text = userAssets.parseCash()
        }
    }

    fun reportWelfareParams() {
        // Reports only when the lucky bag is on screen; the page params are merged into its
        // clickParams map before the report.
        luckyBagController?.let {
            if (it.isShowing()) {
                ShortDramaWelfareManager.getInstance()
                    .reportTaskBallShow(it.clickParams.apply {
                        putAll(PageParamsUtils.pageParamsToMap(pageParams()))
                    }, true)
            }
        }
    }

    fun requestLogin() {
        // The consent flow needs the activity, so a detached fragment returns early.
        if (!isAdded) {
            return
        }
        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).requestPrivacyConsent(activity) { result ->
            isLoggedIn = ProviderRegistry.getProvider(IUniformLoginService::class.java).isLoggedIn()
            if (isLoggedIn) {
                return@requestPrivacyConsent
            }
            ProviderRegistry.getProvider(IUniformLoginService::class.java).startLoginFlow(activity as AppCompatActivity)
        }
    }
}
