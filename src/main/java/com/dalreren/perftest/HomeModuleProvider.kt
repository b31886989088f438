/*
 * Routed home-module provider for the short-drama app. It picks the home fragment by privacy
 * consent and forwards navigation and welfare refresh to drama helpers. It turns each stat request
 * into a PageContext chain or a StatReporter2 call. Every report builds a new PageContext, so
 * nothing is kept between calls and init needs no setup.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.shortDrama.HomeFragment
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.fragment.HomeDemoVideoFragment
import com.heytap.yoli.shortDrama.utils.NewUserWelfareHelper
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.heytap.yoli.shortDrama.utils.buildStatParams
import com.melvalor.drama.provider.IHomeModuleProvider

@Route(path = "/home/moduleProvider")
class HomeModuleProvider : IHomeModuleProvider {
    override fun init(context: Context?) {
    }

    /**
     * The full HomeFragment is created only after the privacy service reports consent; otherwise
     * the demo-video fragment is shown.
     */
    override fun getModuleFragment(): BaseFragment =
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .isPrivacyAgreed()
        ) HomeFragment() else HomeDemoVideoFragment()

    /**
     * The class must follow the same consent check as getModuleFragment so both name the same
     * fragment type; it is checked again on every call, so the answer can change after consent is
     * given.
     */
    override fun getModuleClass(): Class<*> =
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .isPrivacyAgreed()
        ) HomeFragment::class.java else HomeDemoVideoFragment::class.java

    /**
     * The tab type, channel and sub-channel are all handed to ShortDramaManager.goMainTab, which
     * switches to the main tab.
     */
    override fun jumpTabAndChannel(tabType: String, channel: String?, subChannel: String?) {
        ShortDramaManager.goMainTab(tabType, channel, subChannel)
    }

    override fun openShortDramaDetail(
        dramaInfo: ShortDramaInfo,
        autoPlay: Boolean,
        selectIndex: Int,
        sourceIndex: Int?,
        moduleParams: ModuleParams?,
        fromSearch: Boolean,
        fromHistory: Boolean,
        fromPush: Boolean
    ) {
        // The episode to open is the selected one (targetIndex follows currentIndex); a null
        // sourceIndex stays null here.
        ShortDramaManager.openDetail(
            GoDetailParams(
                dramaInfo, currentIndex = selectIndex, playHistoryIndex = fromHistory,
                sposition = sourceIndex?.toString(), contentRankID = null, contentRankPos = null,
                sModuleParams = moduleParams, playSpeedType = null, playUrl = null, isMaterial = fromPush
            )
        )
    }

    /**
     * Both values are forwarded unchanged to ShortDramaManager.openActorDetail.
     */
    override fun updateWatchDuration(duration: Long, stayTime: Int) {
        ShortDramaManager.openActorDetail(duration, stayTime)
    }

    /**
     * A home refresh here only runs the new-user welfare check.
     */
    override fun refreshHomePage() {
        NewUserWelfareHelper.getInstance().checkNewUserWelfare()
    }

    override fun attachToFragment(fragment: Fragment) {
        // Only a HomeFragment gets the bottom-tab click notice; any other fragment is left alone.
        if (fragment is HomeFragment) {
            fragment.onBottomTabClick("clickBottomTab")
        }
    }

    /**
     * The extra map is added before the page params, and the event is sent as an exposure.
     */
    override fun reportPageStat(extra: Map<String, String?>, pageParams: PageParams?) {
        PageContext.create().putAll2(extra)
            .applyPageParams(pageParams)
            .reportExpose()
    }

    override fun reportModuleExpose(
        extra: Map<String, String?>,
        pageParams: PageParams?,
        clickType: String
    ) {

        // This sends a click event tagged with clickType, built from the extra map and the page
        // params.
        PageContext.create().putAll2(extra)
            .applyPageParams(pageParams)
            .reportClick(clickType)
    }

    override fun reportDramaEvent(
        position: Int,
        moduleParams: ModuleParams?,
        shortDramaInfo: ShortDramaInfo?,
        pageParams: PageParams?,
        clickType: String,
        clickName: String
    ) {
        // The position and drama, with its current episode (null when the drama is null), are
        // added between the module and page params; the event is then sent as a click with both
        // type and name.
        PageContext.create().applyModuleParams(moduleParams)
            .applyOptionalShortDrama(position, shortDramaInfo, shortDramaInfo?.currentEpisode)
            .applyPageParams(pageParams)
            .reportClick(clickType, clickName)
    }

    override fun reportDramaItemClick(
        position: Int,
        moduleParams: ModuleParams?,
        shortDramaInfo: ShortDramaInfo?,
        pageParams: PageParams?,
    ) {
        // This uses the same fields as reportDramaEvent but sends an exposure, so no click type or
        // name is attached.
        PageContext.create().applyModuleParams(moduleParams)
            .applyOptionalShortDrama(position, shortDramaInfo, shortDramaInfo?.currentEpisode)
            .applyPageParams(pageParams)
            .reportExpose()
    }

    override fun reportSearchClick(
        pageParams: PageParams?,
        searchType: String,
        searchName: String,
        searchPosition: String
    ) {
        // Only the page params go with a search click.
        PageContext.create()
            .applyPageParams(pageParams)
            .reportSearchClick(searchType, searchName, searchPosition)

    }

    override fun reportSearchResults(
        pageParams: PageParams?,
        searchType: String,
        searchName: String,
        searchPosition: String,
        searchCounts: String,
        resultShowType: String,
        matchLabel: String
    ) {
        // The result count, display type and match label travel as plain strings.
        PageContext.create()
            .applyPageParams(pageParams)
            .reportSearchResult(searchType, searchName, searchPosition, searchCounts, resultShowType, matchLabel)

    }

    override fun reportPopWindowClick(
        moduleParams: ModuleParams?,
        drama: ShortDramaInfo,
        pageParams: PageParams?,
        clickName: String,
        experimentGroup: Int,
        extra: Map<String, String?>,
    ) {
        // Stat params come from the drama's current episode and the experiment group; the two
        // nulls are sent in place of optional fields.
        StatReporter2
            .reportPopClick(
                pageParams, moduleParams, drama.buildStatParams(
                    drama.currentEpisode,
                    experimentGroup
                ), clickName, null, null, extra
            )
    }

    override fun reportPopWindowExpose(
        moduleParams: ModuleParams?,
        drama: ShortDramaInfo,
        pageParams: PageParams?,
        experimentGroup: Int,
        async: Boolean?,
        extra: Map<String, String?>,
    ) {
        // The async flag is passed on as-is, null included.
        StatReporter2
            .reportPopShow(
                pageParams, moduleParams, drama.buildStatParams(
                    drama.currentEpisode,
                    experimentGroup
                ), async, extra
            )
    }


}
