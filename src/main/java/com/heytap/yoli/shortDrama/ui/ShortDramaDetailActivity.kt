/*
 * Shows one short drama for playback and picks how to load it. onCreate sets up the binding and
 * view model, reads the jump parameters from the intent in initData, then calls initView, which
 * ends in showDramaDetail. showDramaDetail shows a no-network page, an error page, a material
 * request or cached data, and then asks for fresh drama info. Results come back through the
 * DramaInfoCallback methods. A success builds or updates the single ShortDramaDetailFragment kept
 * under FRAGMENT_TAG. A failure either loads a recommended drama or shows an error item. A network
 * change retries the load while no fragment has been created.
 */
package com.heytap.yoli.shortDrama.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.audioDrama.AudioDramaManager
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.launch.OpenFrom
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.playlet.ui.base.BaseShortDramaActivity
import com.heytap.yoli.shortDrama.constant.ListBusinessMode
import com.heytap.yoli.shortDrama.constant.OperatingMode
import com.heytap.yoli.shortDrama.detailfeed.feed.ui.ShortDramaDetailFeedFragment
import com.heytap.yoli.shortDrama.fragment.ShortDramaDetailFragment
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.heytap.yoli.shortDrama.utils.ShortDramaNotificationManager
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.UnlockSyncCallback
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ConfigResultHolder
import com.dalreren.perftest.DramaCacheKeys
import com.dalreren.perftest.DramaInfoCallback
import com.dalreren.perftest.DramaLoadCallback
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.PresenterLookup
import com.dalreren.perftest.PlaybackRateSource
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.RealDramaProvider
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShowWhenLockedHelper
import com.dalreren.perftest.WindowStyleHelper
import com.melvalor.drama.ad.DramaInterstitialAdManager
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.ActivityShortDramaDetaiBinding
import com.melvalor.drama.preload.ShortDramaStore
import com.melvalor.drama.provider.ITeenModelProvider
import com.melvalor.drama.viewmodel.PlatformViewModel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 短剧详情页面
 */
@Route(path = "/shortDrama/detail")
class ShortDramaDetailActivity : BaseShortDramaActivity(), DramaInfoCallback,DramaInterstitialAdManager.AdHostActivity,NetworkUtils.NetworkChangeListener {

    companion object {
        const val TAG = "ShortDramaDetailActivity"
        private const val KEY_SPLASH_LAUNCH_FROM = "key_splash_launch_from"
        /**
         * Tag for the detail fragment in fragment_container. Every lookup, remove and replace here
         * uses this tag, so a new fragment replaces the old one instead of stacking on it.
         */
        private const val FRAGMENT_TAG = "short_drama_detail"
        private const val MCS_KEY = "mcs"
    }

    private lateinit var binding: ActivityShortDramaDetaiBinding
    /**
     * Assigned in onCreate after super.onCreate. Nearly every method here reads jumpParam or
     * shared lists from it, so none of them may run before that.
     */
    private lateinit var viewModel: ShortDramaDetailViewModel
    /**
     * Created on first use, which happens only when onCreate decides the platform config must be
     * reloaded.
     */
    private val platformViewModel: PlatformViewModel by lazy {
        HeytapViewModelProviders.of(this).get(PlatformViewModel::class.java)
    }
    /**
     * Set only when a detail fragment is created. While it is null, onNetworkChanged treats the
     * page as never loaded and retries.
     */
    var currentFragment: Fragment? = null

    /**
     * Backing flag for the AdHostActivity pair setAdShowing and isAdShowing; nothing else reads
     * it.
     */
    private var notified:Boolean = false
    /**
     * The material request gets a weak reference to this activity, so the view model holds no
     * strong reference to it.
     */
    private val requestCallbackRef: WeakReference<DramaInfoCallback> by lazy { WeakReference(this) }

    override fun onNetworkChanged(
        lastNetworkType: NetworkUtils.NetworkType,
        networkType: NetworkUtils.NetworkType
    ) {
        // Reloads only while no fragment exists, whatever the old or new network type. It repeats
        // the material-or-normal choice from showDramaDetail but does not show the loading page.
        if (currentFragment == null) {
            if (viewModel.jumpParam.isMaterial) {
                requestMaterialData(viewModel.jumpParam.dramaUuid, viewModel.jumpParam.materialId)
            } else {
                requestDramaInfo()
            }
        }
    }

    private fun requestMaterialData(dramaUuid: Int, materialId: String?) {
        viewModel.requestMaterialDramaInfo(dramaUuid, materialId, requestCallbackRef)
    }

    override fun adjustImmersiveStyle() {
        super.adjustImmersiveStyle()
        // Applied after the base immersive setup, so this color overrides whatever the base set
        // for the status bar.
        WindowStyleHelper.setStatusBarColor(window, ResourceResolver.instance.getColor(R.color.st_video_interactive_ads_pos_pm))
    }

    // 初始化数据
    fun initData(intent: Intent) {
        // Runs before initView in onCreate and again in onNewIntent. showDramaDetail reads the
        // jumpParam fields loaded here, so this order must hold.
        ShortDramaLogger.logInfoMsg(TAG, "initData start")
        // 解析跳转参数
        viewModel.jumpParam.loadFromIntent(intent)
        viewModel.jumpParam.uriData?.let {
            ShortDramaLogger.logInfoMsg(TAG, "initData deepUrl = $it")
        }
        // 关闭其余详情页
        if (viewModel.jumpParam.isNeedFinishOtherDetail) {
            // Other detail pages close with backToHome false, so closing them does not also send
            // the app to the home tab.
            finishOtherDetailActivities()
        }
        ShortDramaLogger.logInfoMsg(TAG, "initData end")
    }

    override fun finish() {
        // The home-tab jump happens after super.finish when the jump parameters ask for it.
        // finishWithHome(false) skips it by calling super.finish directly.
        super.finish()
        // 回到首页
        if (viewModel.jumpParam.isNeedBackHomeTab) {
            ShortDramaLogger.logInfoMsg(TAG, "finish backToHome")
            ShortDramaManager.instance.goMainTab(TabTypeHelper.TabType.HOME.type, null, null)
        }
    }

    /**
     * Closing with false skips the backToHome jump, as when other detail pages are closed.
     */
    fun finishWithHome(backToHome: Boolean) {
        if (backToHome) finish() else super.finish()
    }

    /**
     * 加载短剧
     *
     * @param id 短剧ID
     */
    fun loadDramaById(id: String, source: String) {
        // onSuccess reads viewModel.nextDrama instead of a callback argument, so nothing is shown
        // when it is null. onFailure does nothing, so the current page stays as it is.
        val callback = object : DramaLoadCallback {
            override fun onSuccess() {
                viewModel.nextDrama?.let {
                    onDramaInfoLoadSuccess(it)
                    AudioDramaManager.recommendDrama(it)
                }
            }

            override fun onFailure() {
            }
        }
        // With no current page data, a null page id is passed to the request.
        val pageData = PageDataProvider.currentPageData()
        viewModel.getRecommendDramaList(
            id,
            source,
            pageData?.pageId,
            callback,
        )
    }

    override fun onDramaInfoLoadSuccess(drama: ShortDramaInfo) {
        // Every success path ends here: the direct request, the material request and both
        // recommendation callbacks. All of them lead to showExistingDramaInfo.
        ShortDramaLogger.logInfoMsg(TAG, "showPlayletDetail onDramaInfoLoadSuccess drama = $drama")
        showExistingDramaInfo(drama)
    }

    /**
     * AudioDramaManager, the playback-rate reset and the network listener run before
     * super.onCreate. The binding must be set before initView, and the view model must exist
     * before removeDetailFragment, initData and initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AudioDramaManager.init()
        ShortDramaLogger.logInfoMsg(TAG, "onCreate")
        PlaybackRateSource.getInstance().playbackRate().reset()
        NetworkUtils.registerNetworkStatusChangedListener(this)
        super.onCreate(savedInstanceState)
        binding = ActivityShortDramaDetaiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSwipeBackEnable(false)
        // A fragment restored from saved state under FRAGMENT_TAG is removed next, so the page
        // always rebuilds from fresh data.
        viewModel = ViewModelProvider(this)[ShortDramaDetailViewModel::class.java]
        // 先删除之前的短剧详情页
        removeDetailFragment()
        // 初始化数据
        initData(intent)
        // 初始化View
        initView()
        //  记录短剧通知栏按钮事件
        handleNotificationAction(intent)

        val appConfigCache = ConfigResultHolder

        // Config is reloaded when there is no cached result, or when the cached one came from a
        // different feed source than the current session.
        if (appConfigCache.getConfigResult() == null || appConfigCache.getConfigSource() != AppSession.getFeedSource()) {
            //无缓存，或者缓存来源不一致
            //走平台接口，拉取平台短剧配置信息
            platformViewModel.loadConfig()
        }

        // 查询青少年模式状态
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the query is cancelled when the activity is destroyed.
            ProviderRegistry.getProvider(ITeenModelProvider::class.java).isTeenModeOn()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        ShortDramaLogger.logDebug(TAG) { "onDestroy: $this" }
        // Releases the ad pool and audio manager, and unregisters the network listener that
        // onCreate registered.
        viewModel.detailAdPool.release()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        AudioDramaManager.release()
    }


    /**
     * Reinitializes only when the new intent has a dramaId that differs from the current one. For
     * example, with "A" current, an intent with "B" rebuilds the page, while "A" or no dramaId
     * only records the notification click.
     */
    @SuppressLint("MissingSuperCall", "CommitTransaction")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 切换到不同的短剧时重新初始化
        if (intent?.getStringExtra("dramaId")?.let {
                it != viewModel.jumpParam.dramaId
            } == true) {
            // setIntent makes later reads of getIntent, such as feedCategory and from_deep_link in
            // the fragment arguments, see the new extras.
            setIntent(intent)
            // 先删除之前的短剧详情页
            supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
            initData(intent)
            initView()
        }
        // 通知点击记录
        handleNotificationAction(intent ?: getIntent())
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, not only at creation.
        ShowWhenLockedHelper.refreshOnResume(this)
    }

    /**
     * 信息加载失败回调
     */
    override fun onDramaInfoLoadFailure() {
        // Playback stops before either recovery path runs.
        ShortDramaLogger.logErrorMsg(TAG, "showPlayletDetail onDramaInfoLoadFailure")
        //暂停播放界面
        detailFragment?.stopPlayVideo()
        // Only long-press, widget and home entries get the in-list error item. Any other feed
        // source tries a recommended drama instead.
        if (isFromOtherEntry()) {
            // 非长按、小部件、首页入口时拉列表数据，拉取到第一个有效数据进行播放
            fetchDramaInfoWithFallback()
        } else {
            // 长按、小部件、首页入口显示Error Item
            showSourceErrorItem()
        }
    }

    /**
     * 通过条目Presenter上报短剧信息
     */
    fun bindFeedItem(item: ShortDramaInfo?,
                     position: Int,
                     count:Int) {
        //上报
        val drama = item?:return
        // Returns silently when the item is null, when the fragment is not a
        // ShortDramaDetailFeedFragment, or when no presenter is found for its item context.
        val itemContext = (detailFragment as? ShortDramaDetailFeedFragment)?.itemContext?:return
        val itemPresenter = PresenterLookup.find(itemContext)?:return
        val pageData = PageDataProvider.currentPageData()
        val requestEntity = drama
        // A missing page id is sent as an empty string, and both upload callbacks ignore the
        // outcome.
        itemPresenter.uploadUnlockInfo(requestEntity, position, count,pageData?.pageId?:"",object: UnlockSyncCallback{
            override fun onSuccess() {
            }

            override fun onFailure() {
            }
        })
    }

    override fun setAdShowing(isShowing: Boolean) {
        notified = isShowing
    }

    /**
     * Reports the value last set through setAdShowing, and false until then.
     */
    override fun isAdShowing(): Boolean {
        return notified
    }

    /**
     * 启用沉浸式模式
     */
    override fun enableImmersiveMode(): Boolean = true

    /**
     * 深浅色模式切换时不重新创建Activity
     */
    override fun enableRecreateWhenUiModeChange(): Boolean = false

    override fun skipStat() = true

    override fun onDetailPageReset() {
    }

    private fun removeDetailFragment() {
        supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)?.let {
            // feedList is cleared together with the fragment, so a later list is not compared
            // against one built for the removed fragment.
            viewModel.feedList = null
            supportFragmentManager.beginTransaction().apply {
                remove(it)
                commit()
            }
        }
    }

    /**
     * 构建Fragment参数
     */
    private fun createFragmentArguments(
        listData: List<UnifiedFeedsContentEntity>?,
        currentEpisode: ShortDramaEpisode? = null
    ): Bundle {
        // 获取来源分类
        val feedCategory = intent?.getStringExtra("feedCategory")

        // Source page info is fixed and does not depend on the intent.
        val currentUnifiedEntity = SourcePageInfo(
            "video",
            "outFlow",
        )

        // Bundle keys are plain string literals, so renaming any of them must match whatever reads
        // this bundle.
        val argument = Bundle()
        argument.putSerializable("source_pageinfo", currentUnifiedEntity)
        argument.putSerializable("data_operating_mode", OperatingMode.SHORT_DRAMA_DETAIL)
        // 列表为空时不传根视频
        listData?.let { list ->
            findRootEntity(list)?.let { entity ->
                argument.putSerializable("root_video", entity)
            }
        }

        argument.putSerializable("list_data_mode", ListBusinessMode.SHORT_DRAMA_DETAIL)
        argument.putSerializable("isFixData", true)
        argument.putString("deeplink_url", viewModel.jumpParam.uriData)
        // The remaining values are copied from the jump parameters and view model as they are at
        // the moment the fragment is built.
        argument.putBoolean("showEpisode", viewModel.jumpParam.isShowEpisode)
        argument.putSerializable("currentEpisode", currentEpisode)
        argument.putString("dramaId", viewModel.jumpParam.dramaId)
        argument.putString("source", viewModel.jumpParam.source)
        argument.putString("cover_img_url", viewModel.jumpParam.coverImgUrl)
        argument.putString("dramaTitle", viewModel.jumpParam.dramaTitle)
        argument.putString("sposition", viewModel.jumpParam.sposition)
        argument.putString("smoduleType", viewModel.jumpParam.moduleType)
        argument.putString("feedCategory", feedCategory)
        argument.putSerializable("sModuleParams", viewModel.jumpParam.moduleParams)
        // 传递播放倍速设置
        argument.putSerializable("playSpeedType", viewModel.playSpeedType)
        // 传递是否为物料短剧的参数
        argument.putBoolean("is_material", viewModel.jumpParam.isMaterial)
        // 传递物料UUID
        argument.putInt("drama_uuid", viewModel.jumpParam.dramaUuid)
        // 传递物料ID
        argument.putString("material_id", viewModel.jumpParam.materialId)
        // 传递来源页面类型参数
        argument.putBoolean("from_deep_link", isFromDeepLink())
        return argument
    }

    /**
     * 优先返回当前播放集对应的条目，否则返回第一个短剧条目
     */
    private fun findRootEntity(list: List<UnifiedFeedsContentEntity>): UnifiedFeedsContentEntity? {
        // Prefers the entry whose real episode index equals playIndex, and otherwise returns the
        // first RealDramaProvider entry. With [non-drama, ep1, ep3] and playIndex 3 it returns
        // ep3. With playIndex 5 it returns ep1. An empty list gives null, so root_video is left
        // out.
        val playIndex = viewModel.playIndex
        var firstDramaEntity: UnifiedFeedsContentEntity? = null
        for (entity in list) {
            val provider = entity as? RealDramaProvider
            if (firstDramaEntity == null && provider != null) {
                firstDramaEntity = entity
            }
            if (provider?.getRealEpisode()?.index == playIndex) {
                return entity
            }
        }
        return firstDramaEntity
    }

    /**
     * 关闭其他短剧详情页
     */
    private fun finishOtherDetailActivities() {
        // Works on a copy of the activity stack, so removing this activity does not change the
        // provider's list.
        val activities = ArrayList(ProviderRegistry.getProvider(IAppService::class.java).getActivityStack())
        activities.remove(this)
        // Only other ShortDramaDetailActivity instances are closed, each without the home-tab
        // jump.
        activities.forEach { activity ->
            (activity as? ShortDramaDetailActivity)?.finishWithHome(false)
        }
    }

    /**
     * 获取短剧详情Fragment
     */
    val detailFragment: ShortDramaDetailFragment?
        get() = currentFragment as? ShortDramaDetailFragment

    /**
     * 获取功能模块常用参数
     */
    fun getModuleParams(): ModuleParams? {
        // Null when the jump parameters carried no module params.
        return viewModel.jumpParam.moduleParams
    }

    /**
     * 获取来源
     */
    fun getFeedSource(): String {
        // The session-wide feed source. isFromOtherEntry and requestDramaInfo both depend on it.
        return AppSession.getFeedSource()
    }

    /**
     * 兜底方案：获取推荐列表数据
     */
    private fun fetchDramaInfoWithFallback() {
        // On success it shows the first usable recommended drama. It then clears recommendList and
        // nextDrama so no later callback reuses them, and shows a toast saying another drama was
        // loaded. A null nextDrama goes to onFailure.
        val dramaLoadCallback = object : DramaLoadCallback {
            override fun onSuccess() {
                // 获取第一个有效短剧信息
                viewModel.nextDrama?.let { nextDrama ->
                    // 显示短剧信息
                    onDramaInfoLoadSuccess(nextDrama)
                    // 清理临时数据
                    viewModel.recommendList = null
                    viewModel.nextDrama = null
                    // 提示文案
                    ToastEx.makeText(
                        ConfigProvider.getInstance().context,
                        R.string.playlet_detail_auto_load_other_drama,
                        Toast.LENGTH_SHORT
                    ).show()
                } ?: run {
                    // 短剧数据获取失败，显示错误页面
                    onFailure()
                }
            }

            override fun onFailure() {
                // 显示错误页面
                binding.pageStatus.visibility = View.GONE
                binding.customErrorPage.visibility = View.VISIBLE
            }
        }

        val pageData = PageDataProvider.currentPageData()

        // Asks for recommendations based on the same dramaId and source whose detail request just
        // failed.
        viewModel.getRecommendDramaList(
            viewModel.jumpParam.dramaId,
            viewModel.jumpParam.source,
            pageData?.pageId,
            dramaLoadCallback,
        )
    }

    private fun initView() {
        // Listeners are set again on each call, replacing the earlier ones. The method ends in
        // showDramaDetail, so every call to initView also starts loading.
        ShortDramaLogger.logInfoMsg(TAG, "initView start")
        binding.pageStatus.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
            override fun onRetry(view: View, flag: Boolean) {
                // Retry runs the whole load decision again, including the network check.
                showDramaDetail()
            }
        }, true)

        binding.pageStatus.apply {
            setLoadingText(R.string.playlet_detail_status_loading_text)
            setRetryText(getString(R.string.playlet_detail_status_retry))
            setTvImmerseColor(R.color.status_text_color_white)
        }

        binding.playletBack.setOnClickListener {
            onBackPressed()
        }

        binding.buttonHome.setOnClickListener {
            // Opens the home tab without finishing this activity.
            ARouter.getInstance().build("/main/tab")
                .withString("tabType", TabTypeHelper.TabType.HOME.type)
                .navigation()
        }
        ShortDramaLogger.logInfoMsg(TAG, "initView end")
        showDramaDetail()
    }

    /**
     * 是否从其他入口进入短剧详情
     */
    private fun isFromOtherEntry(): Boolean {
        val feedSource = getFeedSource()
        // A case-insensitive substring test against three entry markers. A source containing any
        // of them counts as not from another entry.
        return !feedSource.contains(OpenFrom.BOOT_FROM_LONGPRESS.from, true)
                && !feedSource.contains(OpenFrom.BOOT_FROM_WIDGET.from, true)
                && !feedSource.contains(OpenFrom.BOOT_FROM_HOME.from, true)
    }

    /**
     * 是否来自外部应用跳转
     */
    private fun isFromDeepLink(): Boolean {
        // A missing intent or a missing extra both count as not from a deep link.
        val fromOutSideApp = intent?.getBooleanExtra("from_deep_link", false) ?: false
        ShortDramaLogger.logDebug(TAG) { "isFromOutApp from_deep_link = $fromOutSideApp" }
        return fromOutSideApp
    }

    private fun handleNotificationAction(intent: Intent) {
        // A click is reported only when the intent carries a notificationAction extra.
        intent.getStringExtra("notificationAction")?.let {
            ShortDramaNotificationManager.reportNotificationClick(it)
        }
    }
    
    private fun requestDramaInfo() {
        // Deep-link launches add the "dp" type parameter. This activity is the callback, and the
        // page id is null until a detail fragment exists.
        val isFromDeepLink = isFromDeepLink()
        val typeParams = if (isFromDeepLink) {
            "dp"
        } else {
            null
        }
        ShortDramaLogger.logInfoMsg(TAG, "requestDramaInfo drama no preload,request directly typeParams:$typeParams")
        viewModel.asyncRefreshDramaInfo(
            viewModel.jumpParam.dramaId,
            viewModel.jumpParam.source,
            getFeedSource(),
            typeParams,
            callback = this,
            pageId = detailFragment?.trackPageID()
        )
    }

    private fun updateEpisodeIndex(dramaInfo: ShortDramaInfo) {
        // 初始化播放index，默认从第一集开始播放
        val index = intent.getStringExtra("index")?.toIntOrNull() ?: 1
        viewModel.playIndexData.value =
            if (dramaInfo.getUnlockedIndex() + 1 <= index) 1 else index
    }

    /**
     * 展示短剧详情状态页
     */
    @SuppressLint("CommitTransaction")
    private fun showDramaDetail() {
        // Checks run in a fixed order: network, empty dramaId, material drama, then cached data.
        // The first three return early. The material path leaves loading to requestMaterialData.
        ShortDramaLogger.logInfoMsg(TAG, "showDramaDetail start")
        //没有网直接显示noNet状态页并return
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            // The retry button and the network listener are the ways out of this state.
            binding.pageStatus.showNoNetworkDefault()
            return
        }
        
        // 检查dramaId是否有效
        if (viewModel.jumpParam.dramaId.isEmpty()) {
            // dramaId无效，隐藏状态页并显示错误页
            ShortDramaLogger.logErrorMsg(TAG, "showDramaDetail dramaId invalid")
            binding.pageStatus.visibility = View.GONE
            binding.customErrorPage.visibility = View.VISIBLE
            return
        }

        //物料短剧逻辑
        if (viewModel.jumpParam.isMaterial) {
            ShortDramaLogger.logInfoMsg(TAG, "isMaterialType show loading and requestMaterialData")
            showLoading()
            // 请求物料短剧数据
            requestMaterialData(viewModel.jumpParam.dramaUuid, viewModel.jumpParam.materialId)
            return
        }

        ShortDramaLogger.logInfoMsg(TAG, "show loading")

        // 优先使用Intent携带的缓存短剧
        val cachedDrama = viewModel.jumpParam.getFastPlayInfo()
        // Cached info from the intent wins over the preload store. The store key is built from
        // source and dramaId.
        if (cachedDrama != null) {
            ShortDramaLogger.logInfoMsg(TAG, "showDramaDetail drama has cache:${cachedDrama.title}")
            playCurrentEpisode(cachedDrama)
        } else {
            // 从预加载缓存获取短剧信息
            val dramaInfo = ShortDramaStore.getDramaInfo(
                DramaCacheKeys.buildKey(viewModel.jumpParam.source, viewModel.jumpParam.dramaId)
            )
            if (dramaInfo != null) {//有缓存，直接展示
                ShortDramaLogger.logInfoMsg(TAG, "showDramaDetail fast play:${dramaInfo.title}")
                playCurrentEpisode(dramaInfo)
            } else {
                // Loading is shown only when nothing cached could be displayed, so cached content
                // is not covered by the spinner.
                showLoading()
            }
        }
        //拉取短剧详情
        requestDramaInfo()
    }

    /**
     * 播放 currentEpisode
     */
    private fun playCurrentEpisode(dramaInfo: ShortDramaInfo) {
        // A current episode that reports isMiss is not shown. It is only recorded as
        // selectedEpisode, and the page waits for the fresh request.
        if (dramaInfo.currentEpisode.isMiss()) {
            viewModel.selectedEpisode = dramaInfo.currentEpisode
            ShortDramaLogger.logWarnMsg(TAG, "miss need't play")
        } else {
            showExistingDramaInfo(dramaInfo)
        }
    }

    /**
     *展示已获取到的短剧信息
     */
    private fun showExistingDramaInfo(drama: ShortDramaInfo) {
        ShortDramaLogger.logInfoMsg(TAG, "showExitsDramaInfo:drama = $drama")

        //来自外部跳转且合集卡片开启时使用信息流模式
        val isFromDeepLink = isFromDeepLink()
        // Feed mode is used only for deep-link launches while the collection card is open, and it
        // is set before the drama info.
        viewModel.isFeedMode = isFromDeepLink && viewModel.isCollectionCardOpen2()
        viewModel.setDramaInfo(drama)

        //之前的状态页显示，在这里进行隐藏
        binding.pageStatus.apply {
            showSuccess()
            visibility = View.GONE
        }

        // Without a fragment, a new one is built around the starting episode. Continue-play takes
        // the index and position from drama.currentEpisode. Otherwise the jump parameter index is
        // used if present, with its play position. If no index was ever set, the list is built
        // around episode 1.
        val existingFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (existingFragment == null) {
            // Fragment不存在，创建新的
            val existDramaFeedList: List<UnifiedFeedsContentEntity>
            if (viewModel.jumpParam.isContinuePlay) {
                // 续播
                val episode = drama.currentEpisode
                viewModel.playIndexData.value = episode.index
                viewModel.continuePositionData.value = episode.playPosition
            } else {
                // 选集或者默认
                if (viewModel.jumpParam.index != null) {
                    viewModel.playIndexData.value = viewModel.jumpParam.index
                }
                viewModel.continuePositionData.value = viewModel.jumpParam.playPosition
            }
            existDramaFeedList = viewModel.convertToDetailVideoList(drama, viewModel.playIndexData.value ?: 1)
            viewModel.feedList = existDramaFeedList

            // 创建新的Fragment
            val newFragment = ShortDramaDetailFragment().apply {
                arguments = createFragmentArguments(existDramaFeedList, drama.currentEpisode)
            }
            // commitAllowingStateLoss lets the transaction run even after state was saved, since
            // load callbacks can arrive then. The change is not kept in saved state.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, newFragment, FRAGMENT_TAG)
                .commitAllowingStateLoss()
            // Setting this stops onNetworkChanged from reloading.
            currentFragment = newFragment
        } else {
            // Fragment已存在，更新剧集列表
            val targetFragment = existingFragment as? ShortDramaDetailFragment
            // Uses the fragment's current episode, or 1. If feedList holds 10 items and the new
            // list has 12, the episodes are inserted. With 10 again, the existing holders are
            // synced. A null feedList always takes the insert path. If the fragment is not a
            // ShortDramaDetailFragment, only feedList changes.
            val episodeIndex = targetFragment?.currentEpisode?.index ?: 1
            val existDramaFeedList = viewModel.convertToDetailVideoList(drama, episodeIndex)
            ShortDramaLogger.logDebug(TAG) { "showExitsPlayletInfo-fragment：${existDramaFeedList.size}--${viewModel.feedList?.size}" }
            if (viewModel.feedList == null || existDramaFeedList.size != viewModel.feedList?.size) {
                viewModel.feedList = existDramaFeedList
                // 剧集数量变化，插入新剧集
                targetFragment?.insertEpisodes(existDramaFeedList)
            } else {
                // 集数没有变化，同步剧集数据
                targetFragment?.syncEpisodeWithHolder(existDramaFeedList)
            }
        }
        // 隐藏错误页，显示底层Fragment
        binding.customErrorPage.visibility = View.GONE
    }

    private fun showLoading() {
        // 显示加载状态
        binding.pageStatus.visibility = View.VISIBLE
        binding.pageStatus.showLoading()
    }

    /**
     * 展示整个页面的错误页面
     */
    private fun showSourceErrorItem() {
        // 隐藏状态页
        binding.pageStatus.apply {
            // The status page is hidden because the error is shown as an item inside the fragment,
            // not as a full-page view.
            showSuccess()
            visibility = View.GONE
        }
        // 添加错误条目
        viewModel.addErrorItem()
        val existingFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (existingFragment == null) {
            // Fragment已删除，创建新的
            val newFragment = ShortDramaDetailFragment().apply {
                // A null list means no root_video argument. The fragment starts from the error
                // item added to the view model.
                arguments = createFragmentArguments(null)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, newFragment, FRAGMENT_TAG)
                .commitAllowingStateLoss()
            currentFragment = newFragment
        } else {
            // Fragment已存在，再次添加错误条目
            viewModel.addErrorItem()
        }
        // The full-page error view stays hidden so the fragment's error item is what the user
        // sees.
        binding.customErrorPage.visibility = View.GONE
    }

}
