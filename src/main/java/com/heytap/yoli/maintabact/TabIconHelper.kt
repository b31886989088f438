/*
 * Resolves the class to show for each main tab type and binds tab icons, each tab having a normal
 * and a pressed view stacked over each other. Remote or bundled icons go through DrawableView and
 * GIFs through GifDraweeSelfAdapterView. Selection is shown by alpha: exactly one of the pair is
 * opaque, switched at once or by a 150 ms cross-fade. The companion keeps one shared
 * selectedTabId, set by setPressedTabId and read by setTabAlpha, TabAlphaListener and
 * resetLottieFrames, so the selection should be set before binding. View tags hold the last bound
 * key so repeated binds in the same state skip work, and Lottie helpers pick asset names, check
 * the network cache folder and reset frame ranges.
 */
package com.heytap.yoli.maintabact

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.core.view.animation.PathInterpolatorCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.network.FileExtension
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.heytap.common.image.widget.DrawableView
import com.heytap.config.business.CommonConfigManager
import com.heytap.mid_kit.common.view.GifDraweeSelfAdapterView
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.commoninterface.maintab.provide.connector.IH5FragmentService
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.Logger3
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.dalreren.perftest.ProviderRegistry
import com.melvalor.drama.provider.IFollowModuleProvider
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.provider.IMineModuleProvider
import com.melvalor.drama.provider.IRewardModuleProvider
import com.melvalor.drama.provider.ITheaterModuleProvider
import java.io.File

/**
 * All behaviour sits in the companion object, so callers use it without an instance, and every tab
 * shares the one selectedTabId held there.
 */
class TabIconHelper {

    companion object TabIconCompanion {
        private const val TAG = "TabTypeHelperOperator"
        /**
         * Id of the currently selected tab, written only by setPressedTabId; while still null it
         * matches any tab whose id is also null.
         */
        private var selectedTabId: String? = null

        fun checkTabList(list: List<TabInfo>, isDarkMode: Boolean): Boolean {
            return false
        }

        /**
         * Returns the class to instantiate for a tab type: H5 goes through the H5 fragment
         * service, and every other type goes to resolveModuleClass.
         */
        fun getTabClass(type: String, entryValue: String): Class<*> {
            return resolveTabClass(type, entryValue)
        }

        private fun resolveTabClass(type: String, subType: String): Class<*> {
            return when {
                type == TabTypeHelper.TabType.H5.type -> ProviderRegistry.getProvider(IH5FragmentService::class.java).getFragmentClass()
                else -> resolveModuleClass(type, subType)
            }
        }

        /**
         * Theater uses its provider's fragment class, while home, follow and reward use module
         * classes; an unrecognised type gets the home module class instead of an error from this
         * method.
         */
        private fun resolveModuleClass(type: String, subType: String): Class<*> {
            return when {
                type == TabTypeHelper.TabType.HOME.type -> ProviderRegistry.getProvider(IHomeModuleProvider::class.java).getModuleClass()
                type == TabTypeHelper.TabType.THEATER.type -> ProviderRegistry.getProvider(ITheaterModuleProvider::class.java).getFragmentClass()
                type == TabTypeHelper.TabType.FOLLOW.type -> ProviderRegistry.getProvider(IFollowModuleProvider::class.java).getModuleClass()
                type == TabTypeHelper.TabType.MINE.type -> {
                    // The mine tab reads the config flag on every call, so the class returned can
                    // change between calls if the flag changes.
                    if (CommonConfigManager.isUseMineTabV2) {
                        ProviderRegistry.getProvider(IMineModuleProvider::class.java).getFragmentClass()
                    } else {
                        ProviderRegistry.getProvider(IMineModuleProvider::class.java).getModuleClass()
                    }
                }
                type == TabTypeHelper.TabType.REWARD.type -> ProviderRegistry.getProvider(IRewardModuleProvider::class.java).getModuleClass()
                else -> getHomeFallbackClass()
            }
        }

        private fun bindDrawableTab(
            normalView: DrawableView,
            pressView: DrawableView,
            tabInfo: TabInfo,
            isDarkMode: Boolean
        ) {
            // The normal view gets the unselected icon and the press view the selected one, each
            // with a URL for the current theme and a bundled drawable as fallback.
            val iconRes = getTabIconRes(tabInfo, false, isDarkMode)
            val pressIconRes = getTabIconRes(tabInfo, true, isDarkMode)
            val iconUrl = if (isDarkMode) tabInfo.darkPicUrl else tabInfo.lightPicUrl
            val pressIconUrl = if (isDarkMode) tabInfo.selectedDarkPicUrl else tabInfo.selectedLightPicUrl
            bindDrawable(normalView, iconUrl, iconRes)
            bindDrawable(pressView, pressIconUrl, pressIconRes)
        }

        /**
         * Picks the bundled drawable by theme, type and selection; types without their own icons,
         * such as reward or H5, reuse the home icons. E.g. dark, MINE, selected gives
         * tab_icon_home_mine_dark_press.
         */
        private fun getTabIconRes(tabInfo: TabInfo, selected: Boolean, isDarkMode: Boolean): Int {
            val type = tabInfo.tabType
            return when {
                isDarkMode -> {
                    when {
                        type == TabTypeHelper.TabType.HOME.type -> if (selected) R.drawable.tab_icon_home_item_dark_press else R.drawable.tab_icon_home_item_dark_unpress
                        type == TabTypeHelper.TabType.THEATER.type -> if (selected) R.drawable.tab_icon_home_theater_dark_press else R.drawable.tab_icon_home_theater_dark_unpress
                        type == TabTypeHelper.TabType.FOLLOW.type -> if (selected) R.drawable.tab_icon_home_follow_dark_press else R.drawable.tab_icon_home_follow_dark_unpress
                        type == TabTypeHelper.TabType.MINE.type -> if (selected) R.drawable.tab_icon_home_mine_dark_press else R.drawable.tab_icon_home_mine_dark_unpress
                        else -> if (selected) R.drawable.tab_icon_home_item_dark_press else R.drawable.tab_icon_home_item_dark_unpress
                    }
                }
                else -> {
                    when {
                        type == TabTypeHelper.TabType.HOME.type -> if (selected) R.drawable.tab_icon_home_item_light_press else R.drawable.tab_icon_home_item_light_unpress
                        type == TabTypeHelper.TabType.THEATER.type -> if (selected) R.drawable.tab_icon_home_theater_light_press else R.drawable.tab_icon_home_theater_light_unpress
                        type == TabTypeHelper.TabType.FOLLOW.type -> if (selected) R.drawable.tab_icon_home_follow_light_press else R.drawable.tab_icon_home_follow_light_unpress
                        type == TabTypeHelper.TabType.MINE.type -> if (selected) R.drawable.tab_icon_home_mine_light_press else R.drawable.tab_icon_home_mine_light_unpress
                        else -> if (selected) R.drawable.tab_icon_home_item_light_press else R.drawable.tab_icon_home_item_light_unpress
                    }
                }
            }
        }

        private fun bindDrawable(view: DrawableView, picUrl: String?, iconRes: Int) {
            // With no URL, the view is cleared and the bundled drawable is shown as its
            // background.
            if (picUrl.isNullOrEmpty()) {
                view.clear()
                view.setBackgroundResource(iconRes)
            } else {
                // With a URL, the drawable becomes the placeholder, the background is reset to 0
                // so the fallback is not drawn behind the loaded image, and the load cross-fades
                // in.
                val factory = DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                view.transitionOptions = DrawableTransitionOptions.withCrossFade(factory)
                view.placeholderImage = iconRes
                view.setBackgroundResource(0)
                ImageLoader2.bindImageSimple(view, picUrl)
            }
        }

        private fun getHomeFallbackClass(): Class<*> {
            return ProviderRegistry.getProvider(IHomeModuleProvider::class.java).getModuleClass()
        }

        fun bindGifTab(
            normalView: GifDraweeSelfAdapterView,
            pressView: GifDraweeSelfAdapterView,
            picUrl: String,
            TabInfo: TabInfo,
            isSelected: Boolean,
            needAnim: Boolean,
        ) {
            // Only the view matching the selection state receives the GIF; the other view keeps
            // what it already had.
            val bindView = if (isSelected) pressView else normalView
            val infoTag = TabInfo.tabId
            // The tab id and address stored in the tag stop the same GIF being reloaded each time
            // the tab is rebound.
            if (bindView.tag != infoTag + picUrl) {
                bindView.setImageURI(picUrl)
                bindView.tag = infoTag + picUrl
            }
            // The non-animated path sets alpha from selectedTabId, not from isSelected, so the two
            // must agree for the right icon to show.
            if (needAnim) {
                crossFadeIcons(isSelected, pressView, normalView, infoTag)
            } else {
                setTabAlpha(infoTag, pressView, normalView)
            }
        }

        private fun crossFadeIcons(
            isSelected: Boolean,
            pressedView: ImageView,
            unpressView: ImageView,
            infoTag: String?
        ) {
            // Selected: press fades in and normal fades out. Deselected: the fade runs only when
            // press is fully opaque, so an already-unselected tab is not animated again. Every
            // animator gets the normal view as curIv and the press view as otherIv for its end
            // listener.
            if (isSelected) {
                crossFadeImage(pressedView, unpressView, pressedView, true, infoTag)
                crossFadeImage(unpressView, unpressView, pressedView, false, infoTag)
            } else if (pressedView.alpha == 1f) {
                crossFadeImage(pressedView, unpressView, pressedView, false, infoTag)
                crossFadeImage(unpressView, unpressView, pressedView, true, infoTag)
            }
        }

        private fun setTabAlpha(
            infoTag: String?,
            pressedView: ImageView,
            unpressView: ImageView
        ) {
            // Press becomes opaque only when this tab's id equals selectedTabId; otherwise normal
            // is opaque and press is hidden.
            if (infoTag == selectedTabId) {
                pressedView.alpha = 1f
                unpressView.alpha = 0f
            } else {
                pressedView.alpha = 0f
                unpressView.alpha = 1f
            }
        }

        @SuppressLint("Recycle")
        private fun crossFadeImage(
            tab: ImageView,
            curIv: ImageView,
            otherIv: ImageView,
            fadeIn: Boolean,
            infoTag: String?,
        ) {
            // Each fade starts from a fixed 0 or 1 rather than the view's current alpha, so a
            // restarted fade jumps to its start value.
            val animator: ObjectAnimator = if (fadeIn) {
                ObjectAnimator.ofFloat(tab, "alpha", 0f, 1f)
            } else {
                ObjectAnimator.ofFloat(tab, "alpha", 1f, 0f)
            }

            animator.apply {
                duration = 150
                // Both control points lie on the line y = x, so the curve is that line and the
                // fade runs at constant speed.
                interpolator = PathInterpolatorCompat.create(0.17f, 0.17f, 0.83f, 0.83f)
                addListener(TabAlphaListener(infoTag, curIv, otherIv))
            }
            animator.start()
        }

        /**
         * 动画结束时该Tab已不是选中Tab,则恢复两个图标的透明度
         */
        class TabAlphaListener(
            private val infoTag: String?,
            private val curIv: ImageView,
            private val otherIv: ImageView
        ) : Animator.AnimatorListener {

            /**
             * Selection is checked when the fade ends, not when it starts. A tab deselected during
             * the 150 ms is forced back to normal opaque and press hidden, while a still-selected
             * tab keeps what the animation left.
             */
            override fun onAnimationEnd(animation: Animator) {
                if (infoTag != selectedTabId) {
                    curIv.alpha = 1f
                    otherIv.alpha = 0f
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        }

        fun bindTabState(
            normalView: DrawableView,
            pressView: DrawableView,
            tabInfo: TabInfo,
            isSelected: Boolean,
            isDarkMode: Boolean,
            needAnim: Boolean,
            needBindIcon: Boolean,
        ) {
            // The key is the URL plus theme, or with no URL the tab id plus theme plus selection.
            // E.g. id "3", no URL, dark, selected gives "3truetrue"; URL "u" in light mode gives
            // "ufalse".
            val originTabUrl = getTabPicUrl(tabInfo, isSelected, isDarkMode)
            val tabUrl =
                if (originTabUrl.isNullOrEmpty()) tabInfo.tabId + isDarkMode + isSelected else originTabUrl + isDarkMode
            // 是否需要绑定图标
            if (needBindIcon) {
                // Icon binding is not gated by the tag, so it runs on every call where
                // needBindIcon is true.
                bindDrawableTab(normalView, pressView, tabInfo, isDarkMode)
            }
            // The alpha switch runs only when the key differs from the press view's tag, so
            // rebinding in an unchanged state leaves the views alone.
            if (pressView.tag != tabUrl) {
                pressView.tag = tabUrl
                if (needAnim) {
                    //带动画切换
                    crossFadeIcons(isSelected, pressView, normalView, tabInfo.tabId)
                } else {
                    //直接切换
                    setTabAlpha(tabInfo.tabId, pressView, normalView)
                }
            }

        }

        /**
         * 获取Tab对应的图标地址
         */
        private fun getTabPicUrl(tabInfo: TabInfo, isSelected: Boolean, isDarkMode: Boolean): String? {
            // Uses the same four URL fields as bindDrawableTab, chosen by selection and then by
            // theme; a null or empty result makes bindTabState build its key from the tab id.
            return if (isSelected) {
                (if (isDarkMode) tabInfo.selectedDarkPicUrl else tabInfo.selectedLightPicUrl)
            } else {
                (if (isDarkMode) tabInfo.darkPicUrl else tabInfo.lightPicUrl)
            }
        }

        /**
         * Only writer of selectedTabId; call it before binding or animating so the comparisons in
         * setTabAlpha and TabAlphaListener see the new selection.
         */
        fun setPressedTabId(pressId: String) {
            selectedTabId = pressId
        }

        fun prepareTabIcon(
            context: Context,
            TabInfo: TabInfo,
            tabPos: Int,
            isDarkMode: Boolean,
            iv: LottieAnimationView,
            needBindIcon: Boolean,
            isSelected: Boolean
        ) {
        }

        private fun getTabAnimationJson(
            isDarkMode: Boolean,
            tabType: String?,
            tabName: String?,
            tabSubType: String?,
            tabPos: Int,
        ): String {
            // Returns a bundled Lottie asset name by theme, type, sub-type and position; the dark
            // names add _night. H5 reuses the my-entry animation. E.g. light LONG_CHANNEL with the
            // VIP sub-type gives vip_tab.json, and any unlisted type gives default_tab.json.
            return if (isDarkMode) {
                when {
                    (tabType == TabTypeHelper.TabType.HOME_PAGE.type) -> {
                        // A home-page tab that fails isHomeTab gets the small-video animation, not
                        // the home one.
                        if (isHomeTab(tabName, tabPos))
                            "home_tab_night.json" else "small_video_tab_night.json"
                    }
                    (tabType == TabTypeHelper.TabType.LOCALVIDEO.type) -> {
                        "local_video_tab_night.json"
                    }
                    (tabType == TabTypeHelper.TabType.MY_ENTRY.type) -> {
                        "my_entry_tab_night.json"
                    }
                    (tabType == TabTypeHelper.TabType.H5.type) -> {
                        "my_entry_tab_night.json"
                    }
                    (tabType == TabTypeHelper.TabType.LONG_VIDEO.type) -> {
                        if (isHomeTab(tabName, tabPos)) {
                            "home_tab_night.json"
                        } else {
                            "long_video_tab_night.json"
                        }
                    }
                    (tabType == TabTypeHelper.TabType.LONG_CHANNEL.type) -> {
                        // Only the VIP sub-type value picks the VIP animation; any other sub-type
                        // gets the default.
                        if (TabTypeHelper.TabType.LONG_CHANNEL_VIP.typeValue.equals(tabSubType)) {
                            "vip_tab_night.json"
                        } else {
                            "default_tab_night.json"
                        }
                    }
                    (tabType == TabTypeHelper.TabType.SMALL_VIDEO.type) -> {
                        "small_video_tab_night.json"
                    }
                    else -> {
                        "default_tab_night.json"
                    }
                }
            } else {
                when {
                    (tabType == TabTypeHelper.TabType.HOME_PAGE.type) -> {
                        if (isHomeTab(tabName, tabPos))
                            "home_tab.json" else "small_video_tab.json"
                    }
                    (tabType == TabTypeHelper.TabType.LOCALVIDEO.type) -> {
                        "local_video_tab.json"
                    }
                    (tabType == TabTypeHelper.TabType.MY_ENTRY.type) -> {
                        "my_entry_tab.json"
                    }
                    (tabType == TabTypeHelper.TabType.H5.type) -> {
                        "my_entry_tab.json"
                    }
                    (tabType == TabTypeHelper.TabType.LONG_VIDEO.type) -> {
                        if (isHomeTab(tabName, tabPos)) "home_tab.json" else "long_video_tab.json"
                    }
                    (tabType == TabTypeHelper.TabType.LONG_CHANNEL.type) -> {
                        if (TabTypeHelper.TabType.LONG_CHANNEL_VIP.typeValue.equals(tabSubType)) {
                            "vip_tab.json"
                        } else {
                            "default_tab.json"
                        }
                    }
                    (tabType == TabTypeHelper.TabType.SMALL_VIDEO.type) -> {
                        "small_video_tab.json"
                    }
                    else -> {
                        "default_tab.json"
                    }
                }
            }
        }

        private fun isHomeTab(tabName: String?, tabPos: Int): Boolean {
            // Needs both the first position and the exact name 首页; a null name never matches.
            return tabPos == 0 && tabName.equals("首页")
        }

        @SuppressLint("RestrictedApi")
        private fun buildLottieCacheName(url: String): String {
            return "lottie_cache_" + Regex("\\W+").replace(url, "") + FileExtension.JSON.extension
        }

        private fun setComposition(cc: LottieComposition, tabId: String, pressedView: LottieAnimationView) {
            pressedView.setComposition(cc)
        }

        fun isWebTabType(subTabType: String?): Boolean {
            return subTabType == TabTypeHelper.TabType.H5.type
                    || subTabType == TabTypeHelper.TabType.DEEPLINK.type
                    || subTabType == TabTypeHelper.TabType.INTERNAL_DEEPLIN.type
        }

        fun isWebTab(tabInfo: TabInfo?): Boolean {
            // Checks the same three types as isWebTabType but reads them from the TabInfo,
            // returning false when the tab or its type is null.
            return if (tabInfo == null || tabInfo.tabType == null) {
                false
            } else {
                tabInfo.tabType == TabTypeHelper.TabType.H5.type
                        || tabInfo.tabType == TabTypeHelper.TabType.DEEPLINK.type
                        || tabInfo.tabType == TabTypeHelper.TabType.INTERNAL_DEEPLIN.type
            }
        }

        fun isLottieCached(url: String): Boolean {
            // Checks only that the file exists under the app cache folder lottie_network_cache,
            // with the name from buildLottieCacheName; the file is not opened or checked.
            val cacheDir = File(ContextListenerHub.getInstance().getContext().cacheDir, "lottie_network_cache")
            val cacheFile = File(cacheDir, buildLottieCacheName(url))
            return cacheFile.exists()
        }

        private fun loadLottieTab(context: Context, jsonName: String, tabId: String, iv: LottieAnimationView) {
            // The asset is loaded asynchronously, and only a successful result reaches
            // setComposition, so the view changes only after loading finishes.
            LottieCompositionFactory.fromAsset(context, jsonName).addListener {
                setComposition(it, tabId, iv)
            }
        }

        @SuppressLint("RestrictedApi")
        private fun resetLottieFrames(infoTag: String?, pressView: LottieAnimationView) {
            try {
                // With no composition the total is 0.
                val totaFrameCount = pressView.composition?.durationFrames?.toInt() ?: 0
                if (totaFrameCount == pressView.maxFrame.toInt()) {
                    pressView.cancelAnimation()
                    pressView.setMinFrame(0)
                    if (infoTag == selectedTabId) {
                        pressView.setMinAndMaxFrame(0, 30)
                        pressView.playAnimation()

                    } else {
                        pressView.setProgress(0f)
                    }
                } else {
                    // A narrowed range on the selected tab is left as it is, so a playing
                    // selection animation is not interrupted.
                    if (infoTag == selectedTabId) return
                    pressView.cancelAnimation()
                    // The guard keeps the minimum frame below the maximum; with 30 frames or
                    // fewer, the existing range is kept and simply replayed.
                    if (30 < totaFrameCount) {
                        pressView.setMinAndMaxFrame(
                            30, totaFrameCount
                        )
                    }
                    pressView.playAnimation()
                }
            } catch (t: Exception) {
                // Any exception from frame handling is logged and swallowed, so the caller goes on
                // without a reset.
                Logger3.log(TAG, "Set animation frame error!")
            }
        }
    }

}
