/*
 * Defines the shared base for the floating welfare widgets. The companion inflates the task layout
 * into a container and hands the view to a concrete controller, while each instance keeps that
 * view, a weakly held context and the draggable child found inside it. Subclasses must call
 * setContentView before they use context or dragView, because both stay null until then. The
 * vertical limits in the companion are computed once, when the class first loads.
 */
package com.heytap.yoli.shortDrama.widget.welfare

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.heytap.mid_kit.common.view.DragFloatingActionLayout
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DensityUtils
import com.dalreren.perftest.DevToolsChecker
import com.dalreren.perftest.ScreenUtils2

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

abstract class BaseWelfareController(val contentView: View): ShortDramaWelfareManager.TaskListener {
    /**
     * Held weakly so the controller does not keep the activity alive; the context getter returns
     * null once the context has been collected.
     */
    private var contextRef: WeakReference<Context>? = null
    var dragView: DragFloatingActionLayout? = null

    val context: Context?
        get() {
            return contextRef?.get()
        }

    companion object {

        @JvmStatic
        fun isWelfareEnabled(): Boolean {
            return ShortDramaWelfareManager.sharedInstance.rewardCoinCount != null && ShortDramaWelfareManager.sharedInstance.isTaskPaused()
        }

        /**
         * Computed once at class load as the app screen height minus the navigation bar minus
         * 327dp. For example, 2400 - 120 - 981 (at density 3) gives 1299.
         */
        var topLimit: Int = ScreenUtils2.getAppScreenHeight() - ScreenUtils2.getNavigationBarHeight(
            ContextListenerHub.getInstance().context) - DensityUtils.dp2px(ContextListenerHub.getInstance().context, 327f)
            private set

        var initialY: Int = topLimit
            private set

        /**
         * Full screen height minus initialY minus 156dp. With the numbers above, 2400 - 1299 - 468
         * = 633.
         */
        var bottomLimit: Int = DevToolsChecker.getScreenSize(ContextListenerHub.getInstance().context).y - initialY - DensityUtils.dp2px(ContextListenerHub.getInstance().context, 156f)
            private set

        @JvmStatic
        fun createView(
            activity: Activity,
            container: ViewGroup
        ): View {
            // Inflated without attaching so that it can be added below with explicit match-parent
            // margin params.
            val contentView = LayoutInflater.from(activity).inflate(R.layout.short_drama_task_view, container, false) as ViewGroup
            val layoutParams =
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentView.findViewById<DragFloatingActionLayout>(R.id.drag_view).setRecordTrackId(2)

            container.addView(contentView, layoutParams)
            return contentView
        }

        @JvmStatic
        fun createController(
            activity: Activity,
            container: ViewGroup
        ): BaseWelfareController {
            return WelfareControllerV2.create(createView(activity, container))
        }
        const val NO_VALUE = -1
    }

    abstract val clickParams: MutableMap<String, String>


    open fun setContentView() {
        this.contextRef = WeakReference(this.contentView.context)
        this.dragView = this.contentView.findViewById(R.id.drag_view)
    }

    open fun onRelease() {
    }

    abstract fun isShowing(): Boolean

    fun setLayoutArguments(
        width: Int,
        height: Int,
        dragRange: Int,
        defaultOffset: Int
    ) {
        // Does nothing if setContentView has not run or if the layout has no drag_view.
        this.dragView?.setArguments(width, height, dragRange, defaultOffset)
    }

    abstract fun setVisibleState(visible: Boolean)

}
