/*
 * Plays a post-roll video ad inside a back-patch view bound to a PatchAdInfo. showInternal picks
 * the first non-blank material URL as the cover. Only when a cover exists does it record video
 * statistics, set up the detail button and start or resume playback in a posted runnable, through
 * the player controller chosen by the source module. For app-type ads the view registers as a
 * download observer, forwards progress and state to the detail button, and unregisters when it is
 * detached. The exposure and countdown hooks and three of the four click hooks are empty here.
 */
package com.heytap.common.ad.scene.patch.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewStub
import com.heytap.common.ad.api.AdInterface
import com.heytap.common.ad.bean.AdVideoStatistic
import com.heytap.common.ad.log.utils.AdStatCountObject
import com.heytap.common.ad.market.MarketDownloadManager
import com.heytap.common.ad.market.bean.ApkDownInfo
import com.heytap.common.ad.market.interf.IDownloadObserver
import com.heytap.common.ad.scene.patch.repo.PatchAdInfo
import com.heytap.common.ad.scene.patch.utils.PatchDownAdObserverManager
import com.heytap.common.ad.scene.patch.view.baseadview.backpatch.BaseVideoBackPatchAdView
import com.heytap.common.ad.stat.LogBusinessAdReport
import com.heytap.common.ad.utils.isFocusPlayable
import com.heytap.common.ad.utils.isPause
import com.heytap.common.ad.utils.isPlaying
import com.heytap.common.ad.widget.MultiClickView
import com.heytap.common.utils.getDp
import com.dalreren.perftest.PlayerController2 as AdPlayerController

open class YoliVideoBackPatchAdView : BaseVideoBackPatchAdView<PatchAdInfo>, IDownloadObserver {

    /**
     * Stub for the post-roll player; initView inflates it before the base setup runs.
     */
    private var mAdVideoStub: ViewStub? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, layoutId: Int) : super(context, layoutId)

    /**
     * A null base ad yields null, while a non-null ad of any other type throws
     * IllegalArgumentException instead of being returned.
     */
    override fun getAd(): PatchAdInfo? {
        var result: PatchAdInfo? = null
        super.getAd()?.apply {
            result = this as? PatchAdInfo ?: throw IllegalArgumentException()
        }
        return result
    }

    /**
     * These are fixed post-roll identifiers; the source module 0 returned below also selects which
     * player controller getPlayerManager returns.
     */
    override fun getBackPatchMode(): Int {
        return 3
    }

    override fun getSourceModule(): Int {
        return 0
    }

    override fun getAdCode(): String {
        return "3"
    }

    override fun getAdLocation(): String {
        return "post-roll"
    }

    override fun getLayoutId(): Int {
        return R.layout.yoli_video_like_layout_video_back_patch_ad_view
    }

    override fun initView() {
        mAdVideoStub = findViewById(R.id.stub_back_patch_video_player)
        mAdVideoStub?.apply {
            if (parent != null) {
                inflate()
            }
        }
        super.initView()
    }

    override fun clickAdImgInternal() {
    }

    override fun clickViewBtnInternal() {
    }

    override fun clickFullScreenInternal() {
    }

    /**
     * Closing the ad stops the player attached to this view, if there is one.
     */
    override fun clickCloseAdInternal() {
        getPlayerView()?.player?.stop()
    }

    override fun exposeStat() {
    }

    override fun continueCountDown() {
    }

    override fun pauseCountDown() {
    }

    override fun getPkgName(): String? {
        return getAd()?.pkg
    }

    override fun onDownloadStart() {
    }

    override fun onUpdate(info: ApkDownInfo) {
        mViewDetailBtn.onUpdate(info)
    }

    /**
     * A null info leaves the button unchanged.
     */
    override fun refreshState(info: ApkDownInfo?) {
        info?.apply {
            mViewDetailBtn.refreshState(this)
        }
    }

    /**
     * Sets up the detail button by ad kind: app ads track download state and get a 44×24 dp
     * button, applets show the applet label at 44×24 dp, and other ads show the detail label at
     * 68×24 dp with progress cleared.
     */
    private fun initButtonText(info: PatchAdInfo) {
        info.apply {
            if (isAppType) {
                updateState(mViewDetailBtn, pkg)
                // Inside apply, this is the ad, so the qualified this registers the view itself;
                // onDetachedFromWindow removes it again.
                MarketDownloadManager.registerListener(this@YoliVideoBackPatchAdView)
                // Maps the package to an advert report built from the ad, its stat position and
                // the current click count.
                PatchDownAdObserverManager.getInstance().register(
                    pkg,
                    LogBusinessAdReport.convertToAdvert(
                        this,
                        mAdStatInfo.position,
                        AdStatCountObject.getAdClickCounter()
                            .currentCount,
                        posId, "", getAdCode()
                    )
                )
                mViewDetailBtn.setHeigthAndWidth(44.getDp(), 24.getDp())
            } else {
                mViewDetailBtn.switchHighLightModeDirectly()
                mViewDetailBtn.progress = 0
                if (info.isAppletType) {
                    mViewDetailBtn.text = context.getString(R.string.lib_ad_view_applet)
                    mViewDetailBtn.setHeigthAndWidth(44.getDp(), 24.getDp())
                } else {
                    mViewDetailBtn.text = context.getString(R.string.lib_ad_view_detail)
                    mViewDetailBtn.setHeigthAndWidth(68.getDp(), 24.getDp())
                }
            }
        }
    }

    /**
     * 用于展示
     * 尝试显示广告
     *
     * @return 显示是否成功
     */
    override fun showInternal(): Boolean {
        // With no bound ad there is nothing to show, so the call returns false before any state
        // changes.
        val info = getAd() ?: return false
        var cover: String? = null
        info.picUrls.firstOrNull { it.matUrl.isNotBlank() }?.let {
            cover = it.matUrl
        }
        val coverNotReady = cover.isNullOrEmpty()
        val coverCanShow = !coverNotReady
        // Without a non-blank cover URL nothing is set up, and false is returned.
        if (coverCanShow) {
            setAdVideoStatistic(
                AdVideoStatistic(
                    getSourceModule(),
                    info.fromId,
                    info.id,
                    info.transparent,
                    info.tracking,
                    getAdCode(),
                    info.adSource
                )
            )
            initButtonText(info)
            mLongVideoAdPlayerView.apply {
                setOnMultiClickListener(object : MultiClickView.OnMultiClickListener {
                    override fun onDoubleClickListener() {
                    }

                    override fun onOneClickListener() {
                        clickAdImgInternal()
                    }
                })
                // post defers the playback setup to a later pass of the UI thread's message queue,
                // after the current call has returned.
                post {
                    playable = info
                    // When the controller reports this ad as focus-playable, the view is bound to
                    // it. Playback then resumes if it is paused or starts at mPlayCurrentTime if
                    // it is idle, and if it is already playing nothing more happens.
                    if (isFocusPlayable(getPlayerManager(), info)) {
                        getPlayerManager().setPlayerView(this)
                        if (isPause(getPlayerManager())) {
                            getPlayerManager().play()
                        } else if (!isPlaying(getPlayerManager())) {
                            getPlayerManager().playWithViewFocus(
                                "VideoBackPatchAds", info, mPlayCurrentTime,
                                this
                            )
                        }
                    } else {
                        // Otherwise the view gets its business id and cover first, and then
                        // playback starts from mPlayCurrentTime.
                        setBusinessId("VideoBackPatchAds")
                        setVideoCover(cover)
                        getPlayerManager().playWithViewFocus(
                            "VideoBackPatchAds", info, mPlayCurrentTime,
                            this
                        )
                    }
                }
            }
        }
        return coverCanShow
    }

    override fun reset() {
        super.reset()
        // Besides the base reset, the player view's cover is hidden.
        getPlayerView()?.setCoverVisible(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MarketDownloadManager.unRegisterListener(this)
    }

    /**
     * The controller is looked up on each call rather than cached, using whatever getSourceModule
     * returns, which is 0 unless a subclass overrides it.
     */
    private fun getPlayerManager(): AdPlayerController {
        return AdInterface.getModelBiz(
            getSourceModule()
        ).player
    }
}
