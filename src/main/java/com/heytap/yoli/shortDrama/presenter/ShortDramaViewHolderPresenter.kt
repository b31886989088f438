/*
 * Handles actions for one short drama item: jumping to an episode, finishing an unlock, and
 * syncing unlock data and watch history to the server. Every server call goes through a
 * ShortDramaDetailViewModel created lazily on first use. It is scoped to the feed fragment when
 * the item lives in a ShortDramaFeedFragment, and to the activity otherwise, so non-feed
 * presenters in one activity share one instance. The source-report flag PageSourceReporter keeps
 * per item context links checkAndSetUnlocked with the report sent after a successful unlock. As a
 * lifecycle observer, it detaches itself on ON_DESTROY.
 */
package com.heytap.yoli.shortDrama.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.fragment.ShortDramaDetailFragment
import com.heytap.yoli.shortDrama.fragment.ShortDramaFeedFragment
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.StringUtils2
import com.dalreren.perftest.UnlockSyncCallback
import com.dalreren.perftest.ViewHolderActionListener
import com.dalreren.perftest.getPageSessionId

class ShortDramaViewHolderPresenter(val itemContext: ItemContext, val pageId: String, val sPageId: String) :
    ViewHolderActionListener,
    LifecycleEventObserver {

    private val activity: FragmentActivity = itemContext.activity

    val viewModel: ShortDramaDetailViewModel by lazy {
        if(itemContext.fragment is ShortDramaFeedFragment) {
            HeytapViewModelProviders.of(itemContext.fragment)
                .get(ShortDramaDetailViewModel::class.java)
        }
        else {
            HeytapViewModelProviders.of(activity).get(ShortDramaDetailViewModel::class.java)
        }
    }

    /**
     * Test-and-set on the reported flag: the first call marks it and returns false, and later
     * calls for the same itemContext return true.
     */
    private fun checkAndSetUnlocked(): Boolean {
        if(PageSourceReporter.isSourceReported(itemContext)){
            return true
        }

        PageSourceReporter.setSourceReported(itemContext, true)
        return false
    }

    fun onUnlockResult(episodeIndex: Int, lastIndex: Int, succeed: Boolean) {
        ShortDramaLogger.logInfoMsg(TAG, "unlock succeed：[${episodeIndex},${lastIndex}],${succeed}")
        // After a successful unlock, moves to the requested episode and sends the pending source
        // report.
        if (succeed) {
            jumpToEpisode(episodeIndex)
            val reporter = PageSourceReporter.getReporter(itemContext)
            reporter.report()
        }
    }

    /**
     * Only a ShortDramaDetailFragment can switch episodes; for any other fragment the call does
     * nothing.
     */
    override fun jumpToEpisode(index: Int) {
        val fragment = itemContext.fragment
        if(fragment is ShortDramaDetailFragment) {
            fragment.switchToItem(index)
        }
    }

    companion object{
        const val TAG = "ShortDramaViewHolderPresenter"
    }

    /**
     * Unregisters on ON_DESTROY so the destroyed lifecycle no longer references this presenter.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        }
    }


    /**
     * Sends only the episode whose index equals endIndex, and startIndex is only logged: start 3,
     * end 5 uploads the id of episode 5 alone. It reports failure when info is null or that
     * episode is missing or has no id. The pageId parameter, not the constructor's, is what gets
     * forwarded.
     */
    fun uploadUnlockInfo(
        info: ShortDramaInfo?,
        startIndex: Int,
        endIndex: Int,
        pageId: String,
        synUnlockResult: UnlockSyncCallback
    ) {
        ShortDramaLogger.logInfoMsg(TAG, "uploadUnlockInfo start = $startIndex end = $endIndex")
        if (info == null) {
            ShortDramaLogger.logErrorMsg(TAG, "shortdrama is null, can't syn to server.")
            synUnlockResult.onFailure()
            return
        }
        val idList: MutableList<String> = ArrayList()
        val item = info.episodeList.firstOrNull { it.index == endIndex }
        if (item != null && StringUtils2.hasText(item.id)) {
            idList.add(item.id!!)
        }
        if (idList.isEmpty()) {
            ShortDramaLogger.logErrorMsg(TAG, "idList is empty")
            synUnlockResult.onFailure()
            return
        }
        // The view model's boolean result is mapped onto the callback's onSuccess or onFailure.
        viewModel.uploadUnlockInfo(info.id, info.source, idList, null,
            getPageSessionId(itemContext), pageId) { succeed ->
            if (succeed) {
                synUnlockResult.onSuccess()
            } else {
                synUnlockResult.onFailure()
            }
        }
    }

    override fun onReportClick() {
        ShortDramaLogger.logDebug(TAG) {
            "onReportClick"
        }
    }

    override fun onAvatarClick() {
        ShortDramaLogger.logDebug(TAG) {
            "onAvatarClick"
        }
    }


    override fun onMuteClick() {
        ShortDramaLogger.logDebug(TAG) {
            "onMuteClick"
        }
    }

    /**
     * Forwards playback progress and the completed flag, false by default, to the view model's
     * history upload.
     */
    fun updateUnlockState(
        info: ShortDramaInfo,
        progress: Long, completed: Boolean = false
    ) {
        viewModel.uploadShortDramaHistory(info, progress, completed)
    }

}
