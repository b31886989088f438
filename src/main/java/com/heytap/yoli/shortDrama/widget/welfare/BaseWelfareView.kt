package com.heytap.yoli.shortDrama.widget.welfare

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.heytap.yoli.commoninterface.data.welfare.SubTaskData
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager

/**
 * Base of the floating watch-drama task view (short_drama_task_view): holds the inflated view and
 * its rootLayout, and takes the welfare manager's play events once bound (addTaskListener): play
 * stopping saves the progress, play starting refreshes it, a sub-task update shows its reward.
 */
abstract class BaseWelfareView(val contentView: View) : ShortDramaWelfareManager.TaskListener {

    /** The layout holding the task view's parts, found by initViews. */
    var rootLayout: ViewGroup? = null
        private set

    val context: Context?
        get() = contentView.context

    open fun initViews() {
        rootLayout = contentView.findViewById(R.id.rootLayout)
    }

    /** Parameters sent with the view's click and show reports. */
    abstract fun getExtraParams(): MutableMap<String, String>

    abstract fun isContentVisible(): Boolean

    abstract fun updateVisibility(isShow: Boolean)

    abstract fun clearText()

    abstract fun onSubTaskReward(taskData: SubTaskData?)

    abstract fun saveProgress()

    abstract fun refreshProgress()

    override fun onPlayStarted() {
        refreshProgress()
    }

    override fun onPlayStopped() {
        saveProgress()
    }

    override fun onSubTaskChanged(data: SubTaskData?) {
        onSubTaskReward(data)
    }
}
