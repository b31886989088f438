/*
 * A bottom-sheet panel fragment that lets the user pick an audiobook play speed from nine radio
 * buttons. It stores each choice, reports it to a listener and shows a toast. initView inflates
 * the layout and checks the button matching the stored speed. It then attaches the group's change
 * listener and starts a countdown that closes the parent bottom sheet after five seconds. The only
 * shared state is the current speed, the listener and the timer.
 */
package com.melvalor.drama.voicebook.ui

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.common.utils.toast.ToastEx
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ResourceHelper
import com.melvalor.drama.voicebook.R
import com.melvalor.drama.voicebook.databinding.PanelSpeedSettingLayoutBinding

class SpeedSettingFragment : COUIPanelFragment() {

    companion object {
        private const val TAG = "SpeedSettingFragment"
        /**
         * The panel's lifetime is five seconds; the timer ticks each second, but onTick is empty,
         * so only onFinish has any effect.
         */
        private const val MAX_SHOW_TIME = 5_000L
        private const val ONE_SECOND = 1_000L
    }

    // viewbinding
    private lateinit var binding: PanelSpeedSettingLayoutBinding

    // 自动关闭panel的倒计时Timer
    private val closePanelTimer = PanelCloseTimer()

    // 倍数
    private var speed = 1f

    // 倍数选择回调
    private var onSpeedSelectedListener: OnSpeedSelectedListener? = null

    /**
     * Called by the panel base class to build the content; it inflates the binding into
     * contentView and attaches it there.
     */
    override fun initView(view: View?) {
        super.initView(view)
        view?.setBackgroundColor(
            ResourceHelper.instance.getColor(com.melvalor.drama.utils.R.color.color_1a1a1a)
        )
        binding = PanelSpeedSettingLayoutBinding.inflate(
            LayoutInflater.from(context),
            contentView as? ViewGroup,
            true
        )
        binding.apply {
            // 关闭panel
            StViewScaleUtils.setScaleAnimateListener(binding.cancel, false, 0.9f)
            // The cancel button and the timer close the panel the same way, by dismissing the
            // enclosing bottom sheet if it is one.
            binding.cancel.setOnClickListener {
                (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
            }
            // 存储的倍数
            speed = AppSpStore.getAudioBookPlaySpeed()
            // 加载倍数选择UI
            val radioButtons = mutableListOf(
                speedHalf, speedThreeQuarters,
                speedOne, speedOneAndAQuarter,
                speedOneAndAHalf, speedOneAndThreeQuarters,
                speedDouble, speedDoubleAndAHalf,
                speedTriple
            )
            // Each button's tag is parsed as a float and compared exactly with the stored speed,
            // e.g. tag "1.5" matches 1.5f; if no tag matches, the 1x button is checked instead.
            val speedRadioButton = radioButtons.find { it.tag.toString().toFloat() == speed }
            (speedRadioButton ?: speedOne).apply {
                // The button is checked before the change listener is attached, so this starting
                // selection does not store, toast or call back.
                isChecked = true
            }
            // This only empties the local list; the buttons stay in the layout.
            radioButtons.clear()
            // 监听RadioButton选中变化
            speedRadioGroup.setOnCheckedChangeListener { group, id ->
                speed = group.findViewById<RadioButton>(id).tag.toString().toFloat()
                // 存储倍数
                AppSpStore.setAudioBookPlaySpeed(speed)
                // 回调倍数
                onSpeedSelectedListener?.onSpeedSelected(speed)
                // Toast提示用户
                val speedString = "${speed}x"
                // The float is formatted with Kotlin's default toString, so 1.25f gives "1.25x"
                // and 2f gives "2.0x".
                val msg = resources.getString(R.string.voice_play_speed_is_set_tip, speedString)
                ToastEx.makeText(ContextListenerHub.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show()
                Logger3.log(TAG, "play speed is set to $speed X")
            }
            // 开始计时，5秒后自动关闭panel
            closePanelTimer.start()
        }
    }

    /**
     * Stops the auto-close; after this the panel closes only through the cancel button or the
     * parent dialog.
     */
    fun cancelTimer() {
        closePanelTimer.cancel()
    }

    // 5秒后自动关闭panel的计时器
    private inner class PanelCloseTimer : CountDownTimer(MAX_SHOW_TIME, ONE_SECOND) {
        override fun onTick(millisUntilFinished: Long) { }

        override fun onFinish() {
            this.cancel()
            (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
        }
    }

    /**
     * Only one listener is held, and a later call replaces it; choices made before it is set are
     * not reported.
     */
    fun setOnSpeedSelectedListener(onSpeedSelectedListener: OnSpeedSelectedListener) {
        this.onSpeedSelectedListener = onSpeedSelectedListener
    }

    interface OnSpeedSelectedListener {
        // 选中倍数时回调
        fun onSpeedSelected(speed: Float)
    }
}
