/*
 * PlayerTitleBarView is a video player's title bar: it lays out back, download, small-window,
 * cast, setting, title and battery/clock controls, and sends icon clicks to one listener.
 * updateChildViewVisibility stores the PlayScene, and that scene then decides which controls show,
 * which title text view is used and whether the gradient mask is drawn. The view observes its
 * context's lifecycle while attached to a window. In full-screen scenes it registers a battery
 * broadcast receiver that posts the level onto LiveDataBus under BATTERY_UPDATE; an observer of
 * that key writes the level into batteryView. Pause or detach unregisters the receiver again.
 */
package com.heytap.mid_kit.common.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.heytap.browser.video.common.R
import com.heytap.browser.video.common.databinding.YoliVideocomTitleBarViewBinding
import com.heytap.common.image.widget.DrawableView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.clickWithTrigger
import com.heytap.mid_kit.common.listener.IPlayerTitleBarListener
import com.dalreren.perftest.AppLogger as PerfLog
import com.dalreren.perftest.ResourceResolver

/**
 * A LinearLayout that holds a single inflated child, the binding root, and acts as a lifecycle
 * observer of its own context. It joins that lifecycle only while attached to a window.
 */
class PlayerTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), DefaultLifecycleObserver {

    companion object {
        /**
         * Shared key for the battery level. BatteryReceiver posts under it and the observer added
         * in updateBatteryReceiver reads from it, so both sides must use this same string.
         */
        const val BATTERY_UPDATE = "battery_update"
        const val TAG = "PlayerTitleBarView"
    }

    private lateinit var binding: YoliVideocomTitleBarViewBinding

    private var playTitleBarListener: IPlayerTitleBarListener? = null
    /**
     * Null until updateChildViewVisibility is first called. While null, isFullScreen returns
     * false, getTitleView returns barTitle and updateMaskBg treats the scene as masked.
     */
    private var playScene: PlayScene? = null

    /**
     * Non-null only between a full-screen registration and the next unregister call, which resets
     * it to null.
     */
    private var batteryReceiver: BatteryReceiver? = null

    /**
     * These views are assigned in initView, which runs from init. They are therefore ready as soon
     * as the constructor returns.
     */
    lateinit var titleContainer: ViewGroup
    lateinit var backView: DrawableView
    lateinit var downloadView: DrawableView
    lateinit var smallWindowView: DrawableView
    lateinit var castScreenView: DrawableView
    lateinit var castOffView: DrawableView
    lateinit var settingView: DrawableView
    lateinit var batteryClockView: ConstraintLayout
    private lateinit var batteryView: HeytapBatteryView

    init {
        initView()
    }

    private fun initView() {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with attachToParent false, then added with super.addView below, so binding.root
        // becomes this layout's only child.
        binding = YoliVideocomTitleBarViewBinding.inflate(layoutInflater, this, false)
        titleContainer = binding.titleContainer
        backView = binding.iconBack
        downloadView = binding.iconDownload
        smallWindowView = binding.iconSmallWindow
        castOffView = binding.iconCastScreenOff
        castScreenView = binding.iconCastScreen
        settingView = binding.iconSetting
        batteryClockView = binding.iconBatteryClock
        batteryView = binding.batteryView
        super.addView(binding.root)

        // Listeners are wired right after the views are assigned. Clicks are forwarded later, once
        // a listener is set.
        initViewListener()
    }

    private fun initViewListener() {
        backView.clickWithTrigger {
            // Every handler uses a safe call, so a click before initTitleBarListener does nothing.
            playTitleBarListener?.onBackClick()
        }

        downloadView.clickWithTrigger {
            playTitleBarListener?.onDownloadClick()
        }

        smallWindowView.clickWithTrigger {
            playTitleBarListener?.onSmallWindowClick()
        }

        castOffView.clickWithTrigger {
            playTitleBarListener?.onCastOffClick()
        }

        castScreenView.clickWithTrigger {
            playTitleBarListener?.onCastScreenClick()
        }

        settingView.clickWithTrigger {
            playTitleBarListener?.onSettingClick()
        }
    }

    /**
     * Three of the six scenes count as full screen. A null playScene falls to else and counts as
     * not full screen.
     */
    private fun isFullScreen(): Boolean {
        return when (playScene) {
            PlayScene.FILM_FULLSCREEN,
            PlayScene.SHORT_FULLSCREEN,
            PlayScene.LOCAL_FULLSCREEN -> {
                true
            }
            else -> {
                false
            }
        }
    }

    private fun updateBatteryReceiver(isRegister: Boolean) {
        // Logs the request together with the two conditions that decide it: the scene and whether
        // the context can own a lifecycle observer.
        PerfLog.log(TAG, "updateBatteryReceiver, isRegister: $isRegister, isFullScreen:${isFullScreen()}, isLifecycleOwner: ${context is LifecycleOwner}")
        // The isFullScreen check guards only registering. Unregistering always runs, so a scene
        // that moves from full screen to vertical still releases the receiver on pause or detach.
        if (isRegister && !isFullScreen()) {
            return
        }
        if (isRegister) {
            // Only full-screen scenes register; a playScene that is null or vertical returns
            // early. The LiveDataBus observer is tied to the context's lifecycle, so it is added
            // only when the context is a LifecycleOwner.
            (context as? LifecycleOwner)?.let { owner ->
                LiveDataBus.get().with(BATTERY_UPDATE, Int::class.java).observe(owner) {
                    batteryView.power = it
                }
            }
            // 注册广播
            if (batteryReceiver == null) {
                batteryReceiver = BatteryReceiver()
            }
            val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // The battery-changed action is a sticky broadcast, so registering normally delivers
            // the current level straight away. The bar can show a value without waiting for the
            // next change.
            context.registerReceiver(batteryReceiver, intentFilter)
        } else {
            // 解注册广播
            batteryReceiver?.let {
                PerfLog.log(TAG, "unregisterReceiver")
                context.unregisterReceiver(it)
            }
            // Cleared even when it was already null, so repeated pause or detach calls do nothing
            // further.
            batteryReceiver = null
        }
    }

    private fun updateMaskBg(isShowTitle: Boolean) {
        // Local scenes never draw the gradient mask. Every other scene, including a null
        // playScene, shows it whenever the title is shown. Example: LOCAL_FULLSCREEN with
        // isShowTitle true gives a null background.
        val showMask = when(playScene) {
            PlayScene.LOCAL_VERTICAL,
            PlayScene.LOCAL_FULLSCREEN,
            -> false

            else -> true
        }
        // The mask is set on the root layout's background, so passing null removes any gradient
        // applied earlier.
        binding.rootLayout.background = if (isShowTitle && showMask) {
            ResourceResolver.instance.getDrawable(R.drawable.yoli_videocom_title_bar_mask_gradient_bg)
        } else {
            null
        }
    }

    /**
     * Local scenes use the marquee title view and all other scenes use barTitle. Callers should
     * set text through this method, because the view it returns changes with the scene.
     */
    fun getTitleView(): TextView {
        return when(playScene) {
            PlayScene.LOCAL_VERTICAL,
            PlayScene.LOCAL_FULLSCREEN -> {
                binding.barMarqueeTitle
            }
            else -> {
                binding.barTitle
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The androidx Lifecycle brings a newly added observer up to the current state. If the
        // owner is already resumed, onResume runs at once and can register the battery receiver.
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.removeObserver(this)
        }
        // Runs after the observer has been removed. A detached view therefore stops battery
        // updates even if the owner never pauses.
        updateBatteryReceiver(false)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Re-registration on resume still passes through the full-screen guard, so a vertical
        // scene ignores it.
        updateBatteryReceiver(true)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        updateBatteryReceiver(false)
    }

    fun updateChildViewVisibility(
        playScene: PlayScene,
        isDownloadVisible: Boolean = false,
        isSmallWindowVisible: Boolean = false,
        isCastScreenVisible: Boolean = false
    ) {
        // Stored before anything else because isFullScreen, getTitleView and updateMaskBg all read
        // this field.
        this.playScene = playScene
        val fullScreen = isFullScreen()
        // Each branch writes only the controls it manages; the rest keep their previous
        // visibility. For example, moving from FILM_FULLSCREEN to SHORT_VERTICAL leaves download
        // and small-window views as they were.
        when(playScene) {
            PlayScene.FILM_VERTICAL,
            PlayScene.FILM_FULLSCREEN -> {
                val currentDownloadView = downloadView
                if (isDownloadVisible) {
                    // Visibility is written only when it differs from the target, so a repeated
                    // call with the same state leaves the view unchanged.
                    if (currentDownloadView.visibility !== View.VISIBLE) {
                        currentDownloadView.visibility = View.VISIBLE
                    }
                } else {
                    if (currentDownloadView.visibility !== View.GONE) {
                        currentDownloadView.visibility = View.GONE
                    }
                }
                val currentSmallWindowView = smallWindowView
                if (isSmallWindowVisible) {
                    if (currentSmallWindowView.visibility !== View.VISIBLE) {
                        currentSmallWindowView.visibility = View.VISIBLE
                    }
                } else {
                    if (currentSmallWindowView.visibility !== View.GONE) {
                        currentSmallWindowView.visibility = View.GONE
                    }
                }
                val currentCastScreenView = castScreenView
                if (isCastScreenVisible) {
                    if (currentCastScreenView.visibility !== View.VISIBLE) {
                        currentCastScreenView.visibility = View.VISIBLE
                    }
                } else {
                    if (currentCastScreenView.visibility !== View.GONE) {
                        currentCastScreenView.visibility = View.GONE
                    }
                }
                // In film scenes the title, setting and battery/clock views follow full screen.
                // FILM_VERTICAL hides all three, and FILM_FULLSCREEN shows them.
                val currentTitleView = getTitleView()
                if (fullScreen) {
                    if (currentTitleView.visibility !== View.VISIBLE) {
                        currentTitleView.visibility = View.VISIBLE
                    }
                } else {
                    if (currentTitleView.visibility !== View.GONE) {
                        currentTitleView.visibility = View.GONE
                    }
                }
                val currentSettingView = settingView
                if (fullScreen) {
                    if (currentSettingView.visibility !== View.VISIBLE) {
                        currentSettingView.visibility = View.VISIBLE
                    }
                } else {
                    if (currentSettingView.visibility !== View.GONE) {
                        currentSettingView.visibility = View.GONE
                    }
                }
                val currentBatteryClockView = batteryClockView
                if (fullScreen) {
                    if (currentBatteryClockView.visibility !== View.VISIBLE) {
                        currentBatteryClockView.visibility = View.VISIBLE
                    }
                } else {
                    if (currentBatteryClockView.visibility !== View.GONE) {
                        currentBatteryClockView.visibility = View.GONE
                    }
                }
            }
            PlayScene.SHORT_VERTICAL,
            PlayScene.SHORT_FULLSCREEN -> {
                // Short-video scenes always show the setting icon. Only the title and the
                // battery/clock view depend on full screen.
                val currentSettingView = settingView
                if (currentSettingView.visibility !== View.VISIBLE) {
                    currentSettingView.visibility = View.VISIBLE
                }
                val currentTitleView = getTitleView()
                if (fullScreen) {
                    if (currentTitleView.visibility !== View.VISIBLE) {
                        currentTitleView.visibility = View.VISIBLE
                    }
                } else {
                    if (currentTitleView.visibility !== View.GONE) {
                        currentTitleView.visibility = View.GONE
                    }
                }

                val currentBatteryClockView = batteryClockView
                if (fullScreen) {
                    if (currentBatteryClockView.visibility !== View.VISIBLE) {
                        currentBatteryClockView.visibility = View.VISIBLE
                    }
                } else {
                    if (currentBatteryClockView.visibility !== View.GONE) {
                        currentBatteryClockView.visibility = View.GONE
                    }
                }
            }
            PlayScene.LOCAL_VERTICAL,
            PlayScene.LOCAL_FULLSCREEN -> {
                // Local scenes always show the marquee title and the setting icon. Only cast and
                // the battery/clock view vary.
                val currentTitleView = getTitleView()
                if (currentTitleView.visibility !== View.VISIBLE) {
                    currentTitleView.visibility = View.VISIBLE
                }
                val currentCastScreenView = castScreenView
                if (isCastScreenVisible) {
                    if (currentCastScreenView.visibility !== View.VISIBLE) {
                        currentCastScreenView.visibility = View.VISIBLE
                    }
                } else {
                    if (currentCastScreenView.visibility !== View.GONE) {
                        currentCastScreenView.visibility = View.GONE
                    }
                }
                val currentSettingView = settingView
                if (currentSettingView.visibility !== View.VISIBLE) {
                    currentSettingView.visibility = View.VISIBLE
                }

                val currentBatteryClockView = batteryClockView
                if (fullScreen) {
                    if (currentBatteryClockView.visibility !== View.VISIBLE) {
                        currentBatteryClockView.visibility = View.VISIBLE
                    }
                } else {
                    if (currentBatteryClockView.visibility !== View.GONE) {
                        currentBatteryClockView.visibility = View.GONE
                    }
                }
            }
        }
        // Only registers. Moving to a vertical scene does not unregister here; that waits for the
        // next pause or detach.
        if (fullScreen) {
            updateBatteryReceiver(true)
        }
        // Always called with true, so a scene change turns the mask back on, except in local
        // scenes, even if updateVisibility had hidden the title.
        updateMaskBg(true)
    }

    /**
     * @param isVisible 是否显示
     * @param isBackAlwaysVisible 返回键是否常显
     */
    fun updateVisibility(isVisible: Boolean, isBackAlwaysVisible: Boolean) {
        // With isBackAlwaysVisible true, the back icon is forced visible and isVisible is ignored
        // for it. With false, it follows isVisible like the title and icon group.
        if(!isBackAlwaysVisible) {
            val currentBackView = backView
            if (isVisible) {
                if (currentBackView.visibility !== View.VISIBLE) {
                    currentBackView.visibility = View.VISIBLE
                }
            } else {
                if (currentBackView.visibility !== View.GONE) {
                    currentBackView.visibility = View.GONE
                }
            }
        } else {
            val currentBackView = backView
            if (currentBackView.visibility !== View.VISIBLE) {
                currentBackView.visibility = View.VISIBLE
            }
        }

        // Resolved through the current scene, so it toggles whichever title view that scene uses.
        val currentTitleView = getTitleView()
        if (isVisible) {
            if (currentTitleView.visibility !== View.VISIBLE) {
                currentTitleView.visibility = View.VISIBLE
            }
        } else {
            if (currentTitleView.visibility !== View.GONE) {
                currentTitleView.visibility = View.GONE
            }
        }
        val currentIconGroup = binding.iconGroup
        if (isVisible) {
            if (currentIconGroup.visibility !== View.VISIBLE) {
                currentIconGroup.visibility = View.VISIBLE
            }
        } else {
            if (currentIconGroup.visibility !== View.GONE) {
                currentIconGroup.visibility = View.GONE
            }
        }
        // Keeps the mask in step with visibility: hiding the bar also removes the gradient
        // background.
        updateMaskBg(isVisible)
    }

    fun initTitleBarListener(playTitleBarListener: IPlayerTitleBarListener) {
        this.playTitleBarListener = playTitleBarListener
    }

    /**
     * Three content kinds, each with a vertical and a full-screen form. The full-screen forms
     * drive the battery display and the title and setting rules above.
     */
    enum class PlayScene {
        FILM_VERTICAL,
        FILM_FULLSCREEN,
        SHORT_VERTICAL,
        SHORT_FULLSCREEN,
        LOCAL_VERTICAL,
        LOCAL_FULLSCREEN
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the view. It reaches observers
     * only through LiveDataBus under BATTERY_UPDATE.
     */
    class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // 只处理ACTION_BATTERY_CHANGED
            if (Intent.ACTION_BATTERY_CHANGED == intent?.action) {
                // A missing level extra reads as 0, and that 0 is posted like any real level.
                val level: Int = intent.getIntExtra("level", 0)
                // 接收电量和百分比变化广播
                PerfLog.log(TAG, "onReceiveBattery, level: $level")
                // LiveData postValue hands the value to the main thread. Each observer added in
                // updateBatteryReceiver then sets batteryView.power.
                LiveDataBus.get().with(BATTERY_UPDATE).postValue(level)
            }
        }
    }
}
