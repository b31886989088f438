/*
 * Extends the shared channel-container fragment for the reward tab. After a new-user reward has
 * been claimed, it rewrites the reward channel's page URL once. Tapping the bottom tab refreshes
 * the current channel. Becoming visible marks the welfare tab as opened, resets the tab label and
 * closes the new-user dialog. Layout setup fixes the tab mode, hides search and sets the pager
 * background. Back presses can be handed to a short-drama H5 page.
 */
package com.heytap.yoli.welfare

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.component.view.NavigationTabView
import com.heytap.yoli.shortDrama.container.BaseChannelContainerFragment
import com.heytap.yoli.shortDrama.fragment.ShortDramaH5ChannelFragment
import com.heytap.yoli.shortDrama.utils.NewUserWelfareHelper
import com.heytap.yoli.shortDrama.utils.WelfareTabLabelHelper
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ShowWhenLockedHelper
import com.melvalor.drama.R

/**
 * 福利 Tab 容器 Fragment
 *
 * - 继承 [BaseChannelContainerFragment]，复用频道 Tab 容器框架
 * - 标题栏搜索入口固定隐藏
 */
class RewardFragment : BaseChannelContainerFragment(), NavigationTabView.TabChangeInterceptor {

    override fun filterChannels(channelList: List<ChannelInfo>): List<ChannelInfo> {
        val filteredList = super.filterChannels(channelList)
        if (NewUserWelfareHelper.getInstance().rewardClaimed) {
            // 标志仅在拉取到最新的频道数据后使用一次，使用完立刻清除，
            // 避免后续刷新等场景持续给 URL 追加参数。
            val rewardChannel = filteredList.first { it.channelType == "reward" }
            // A null pageUrl leaves the channel unchanged, but the flag below is still cleared.
            rewardChannel.pageUrl?.let {
                rewardChannel.pageUrl = NewUserWelfareHelper.appendFromParam(it)
            }
            NewUserWelfareHelper.getInstance().rewardClaimed = false
        }
        return filteredList
    }

    /**
     * 点击底部 Tab 时刷新当前频道
     */
    fun onBottomTabClicked() {
        // The local copy of the property lets the null check smart-cast before the refresh call.
        val currentChannel = currentChannel
        if (currentChannel != null) {
            refreshChannelContent(currentChannel, "clickBottomTab")
        }
    }

    override fun onPageVisible() {
        super.onPageVisible()
        NewUserWelfareHelper.getInstance().welfareTabOpened = true
        WelfareTabLabelHelper.getInstance().setDismissedLabel(true)
        WelfareTabLabelHelper.getInstance().getLabelType().postValue("default")
        NewUserWelfareHelper.getInstance().dismissDialog()

        // activity is null once the fragment is detached, and then the lock-screen refresh is
        // skipped.
        activity?.let {
            ShowWhenLockedHelper.refreshOnResume(it)
        }
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // 通知听书浮窗可以显示
        LiveDataBus.get().with("audio_book_floating_show").postValue(true)
    }

    override fun setupTabLayout(rootView: View) {
        super.setupTabLayout(rootView)
        val tabLayout = tabLayout
        // Tab 使用固定模式
        tabLayout?.tabMode = 1
        binding?.search?.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger3.log("BaseFragment", "onViewCreated")
        binding?.pager?.setBackgroundResource(R.color.common_night_bkg_level1)
    }

    /**
     * 当前页为短剧 H5 频道页时，交给该页处理返回
     */
    fun dispatchShortDramaCallback(callback: (Boolean) -> Unit): Boolean {
        // Returns false, without invoking callback, when the current page is not a
        // ShortDramaH5ChannelFragment, so the caller handles back itself.
        return (currentFragment as? ShortDramaH5ChannelFragment)?.notifyBackClick(callback) ?: false
    }
}
