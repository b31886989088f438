/*
 * Drives a floating lucky-bag widget. create inflates the draggable layout into a container, and
 * construction then binds the bag views and sets the first visibility and label. When the context
 * is a FragmentActivity, construction also registers a shared view model with the welfare manager
 * and adds a lifecycle observer and bus observers. Visibility depends on the stored last close
 * time compared with an interval from the welfare manager, and the label depends on login state,
 * red-pack status and unclaimed coins. Bag clicks open the welfare page and close clicks record a
 * close time, and both report through the shared clickParams map. Lifecycle events report view
 * duration, and destroy unregisters the view model.
 */
package com.heytap.yoli.shortDrama.widget.welfare

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.TimeUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.view.DragFloatingActionLayout
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.yoli.commoninterface.data.welfare.SubTaskData
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager.RedPackStatus
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DensityUtils
import com.dalreren.perftest.DevToolsChecker
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.ScreenUtils2
import com.melvalor.drama.widget.splash.DramaSplashManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

class LuckyBagController(contentView: View) : BaseWelfareController(contentView) {
    private var container: ViewGroup? = null
    private var bagContainer: ViewGroup? = null
    private var bagImage: ImageView? = null
    private var bagText: TextView? = null
    private var closeButton: View? = null
    private lateinit var viewModel: WelFareViewModel
    private var owner: LifecycleOwner? = null

    companion object {
        /**
         * Never reassigned in this class, so the offset passed by updateLayout and returned by
         * getDefaultOffset stays 0.
         */
        private var sDefaultOffset: Int = 0

        private var shakeDelay: Long = 800

        private val screenHeight: Int =
            DevToolsChecker.getScreenSize(ContextListenerHub.getInstance().context).y

        @JvmStatic
        fun create(
            activity: Activity,
            container: ViewGroup
        ): LuckyBagController {
            val contentView = LayoutInflater.from(activity).inflate(
                R.layout.short_drama_lucky_bag_view,
                container,
                false
            ) as DragFloatingActionLayout
            val layoutParams =
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            contentView.setRecordTrackId(3)
            container.addView(contentView, layoutParams)
            return wrap(contentView)
        }

        fun getDefaultOffset(): Int {
            return sDefaultOffset
        }

        fun wrap(controllerView: View): LuckyBagController {
            return LuckyBagController(controllerView)
        }
    }

    override fun setVisibleState(visible: Boolean) {
        // When a reshow is not due, this call leaves visibility unchanged, so a closed bag stays
        // hidden even when visible is true.
        if (isReshowDue()) {
            contentView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    // 距上次关闭的天数超过配置的间隔后才重新展示
    private fun isReshowDue():Boolean{
        val lastCloseTime = AppSpStore.getLuckyBugLastCloseTime()
        // A stored time of 0 means the bag was never closed, so it is shown at once.
        if (lastCloseTime != null && lastCloseTime.toInt() == 0){
            return true
        }
        val intervalDays = TimeUtils.getDaysBetween(lastCloseTime, System.currentTimeMillis())
        val closeInterval = ShortDramaWelfareManager.sharedInstance.taskStatusCode
        // The comparison is strictly greater. With an interval of 2, a close 3 days ago shows the
        // bag again, while a close 2 days ago keeps it hidden.
        return intervalDays > closeInterval
    }

    private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }

            else -> {}
        }
    }

    private fun onDestroy() {
        // viewModel is only assigned when the context is a FragmentActivity, and this check avoids
        // reading an uninitialized lateinit property.
        if (::viewModel.isInitialized) {
            ShortDramaWelfareManager.sharedInstance.removeWelfareListener(viewModel)
        }
    }

    private fun onPause() {
        ShortDramaWelfareManager.sharedInstance.reportViewDurationOrDefault(true)
    }

    private fun onResume() {
        ShortDramaWelfareManager.sharedInstance.reportViewDurationOrDefault(true)
    }

    /**
     * Must stay above the init block. Property initializers and init blocks run in order, so
     * setContentView would otherwise register an observer that is not yet set.
     */
    private val lifecycleObserver: LifecycleEventObserver = LifecycleEventObserver { source, event ->
        onLifecycleEvent(source, event)
    }

    override val clickParams: MutableMap<String, String> = mutableMapOf("controlType" to "0")

    init {
        setContentView()
    }

    override fun onPlayStarted() {
    }

    override fun onPlayStopped() {
    }

    override fun onSubTaskChanged(data: SubTaskData?) {
    }

    private fun onSplashStatusChanged(b: Boolean) {
        // The sticky observation delivers the last status on registration, so the shake also runs
        // when the splash has already finished. Both the event value and the manager flag must
        // report no splash.
        if (b.not() && !DramaSplashManager.isSplashShowing) {
            showLuckBagShake()
        }
    }

    private fun onBagClosed(o: Any?) {
        updateVisibility()
    }

    private fun onTaskUpdated(o: Any?) {
        updateBagText()
    }

    private fun onCloseClicked(view: View) {
        // Storing the current time makes isReshowDue see zero elapsed days, so the call below
        // hides the bag until the interval passes.
        AppSpStore.setLuckyBugLastCloseTimeStamp(System.currentTimeMillis())
        updateVisibility()
        // apply changes the shared clickParams map itself, so ballClickType stays set until the
        // next click overwrites it.
        ShortDramaWelfareManager.sharedInstance.reportTaskEvent(
            clickParams.apply { put("ballClickType", "close") },
            true
        )
    }
    private fun onBagClicked(view: View) {
        // Returns quietly if the weakly held context is gone or is not an Activity.
        val activity = context as? Activity ?: return
        ShortDramaWelfareManager.sharedInstance.jumpToWelfarePage(
            activity,
            false,
            "welfareCompleteTask('viewDrama')",
            true,
            clickParams.apply { put("ballClickType", "click") },
            true
        )
    }
    override fun isShowing(): Boolean {
        return contentView.visibility == View.VISIBLE
    }

    override fun setContentView() {
        // Must run first, because it fills dragView and the weak context that the lookups and the
        // FragmentActivity check below depend on.
        super.setContentView()
        container = dragView?.findViewById(R.id.main_container)
        bagContainer = contentView.findViewById(R.id.container_box)
        bagImage = bagContainer?.findViewById(R.id.bag_image)
        bagText = bagContainer?.findViewById(R.id.bag_text)
        closeButton = bagContainer?.findViewById<View>(R.id.close_btn)
        updateVisibility()
        updateBagText()
        val context = context as? FragmentActivity
        if (context != null) {
            viewModel = HeytapViewModelProviders.of(context)
                .get(WelFareViewModel::class.java)
            // This registration is paired with the removal in onDestroy, which runs when the
            // observer added below sees ON_DESTROY.
            ShortDramaWelfareManager.sharedInstance.addWelfareListener(viewModel)
            owner = context
            context.lifecycle?.addObserver(lifecycleObserver)
            showLuckBagShake()
            val lifecycleOwner = owner
            if (lifecycleOwner != null) {
                LiveDataBus.get().with("welfare_task_update").observe(lifecycleOwner) { onTaskUpdated(it) }
                LiveDataBus.get().with("welfare_lucky_bag_close").observe(lifecycleOwner) { onBagClosed(it) }
                LiveDataBus.get().with("splash_status_change", Boolean::class.java)
                    .observeSticky(lifecycleOwner) { onSplashStatusChanged(it) }
            }
            // If main_container is missing, the bag gets no click handler and an error is logged
            // instead.
            container?.setOnClickListener { onBagClicked(it) }
                ?: ShortDramaLogger.logErrorMsg("ShortDramaUtils", "setContentView getContext is null")
        } else {
            ShortDramaLogger.logErrorMsg("ShortDramaUtils", "setContentView getContext is null")
        }
        // Bound even when the context check fails, so closing still works without a
        // FragmentActivity, although owner then stays null and no shake runs.
        closeButton?.setOnClickListener { onCloseClicked(it) }
    }
    private fun updateVisibility() {
        if (isReshowDue()){
            contentView.visibility = View.VISIBLE
        }else{
            contentView.visibility = View.GONE
        }
    }

    private fun updateBagText() {
        val manager = ShortDramaWelfareManager.sharedInstance
        // The logged-out and all-complete states share the login string. Otherwise a non-zero
        // unclaimed amount is formatted into the gold string, and zero falls back to the load
        // string.
        val text = if (!manager.isLoggedIn()) {
            ResourceHelper.instance.getString2( R.string.short_drama_welfare_luckyBag_login)
        } else if (manager.redPackStatus == RedPackStatus.ALL_COMPLETE) {
            ResourceHelper.instance.getString2( R.string.short_drama_welfare_luckyBag_login)
        } else {
            val unclaimedCoin = manager.calculateUnclaimedCoin()
            if (unclaimedCoin != 0L) ResourceHelper.instance.getFormattedString(R.string.short_drama_welfare_luckyBag_gold, unclaimedCoin) else ResourceHelper.instance.getString2( R.string.short_drama_welfare_luckyBag_Load
)
        }
        bagText?.text = text
        bagText?.visibility = View.VISIBLE
    }

    fun refresh() {
        updateVisibility()
        updateBagText()
    }

    override fun onLoginStateChanged(isLogin: Boolean) {

    }

    fun updateLayout() {
        val topOffset = DensityUtils.dp2px(ContextListenerHub.getInstance().context, 132f)
        val navHeight = ScreenUtils2.getNavigationBarHeight(ContextListenerHub.getInstance().context)
        // For example, with a screen of 2400, 132dp = 396 at density 3 and a nav bar of 120, size
        // is 1884 and dragSize is 1884 - 282 = 1602. A width of -1 equals MATCH_PARENT.
        val size = (screenHeight - topOffset) - navHeight
        val dragSize = size - DensityUtils.dp2px(ContextListenerHub.getInstance().context, 94f)
        setLayoutArguments(-1, size, dragSize, sDefaultOffset)
    }

    private fun showLuckBagShake() {
        // owner is only set for a FragmentActivity, so no shake happens otherwise. The coroutine
        // is tied to the lifecycle scope and is cancelled with it.
        val lifecycleScope = owner?.lifecycleScope ?: return
        lifecycleScope.launch(Dispatchers.Main) {
            // The image view is read before the wait, and the load starts after shakeDelay, with
            // ShakeLoopListener limiting how often the animation repeats.
            val view = bagImage ?: return@launch
            delay(shakeDelay)
            Glide.with(view).load(2131232901).listener(ShakeLoopListener()).into(view)
        }
    }

}
