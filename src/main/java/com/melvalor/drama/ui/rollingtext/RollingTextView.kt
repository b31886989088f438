package com.melvalor.drama.ui.rollingtext

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalreren.perftest.CharRangeStrategy
import com.dalreren.perftest.RollingTextStrategy2

/**
 * Text view whose new text rolls in: each column passes through the characters its strategy
 * lists between the old and the new character, over the animation duration.
 */
class RollingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var animationDuration = 750L
    private var charStrategy: RollingTextStrategy2 = CharRangeStrategy()
    private val charPool: List<Collection<Char>> = listOf("0123456789".toList())
    private var animator: ValueAnimator? = null
    private var rolling = false
    private var target: CharSequence? = null

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setCharStrategy(strategy: RollingTextStrategy2) {
        charStrategy = strategy
    }

    override fun getText(): CharSequence? = if (animator?.isRunning == true) target else super.getText()

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Frames of a running roll, and the very first text set from the constructor, go straight in.
        if (rolling || animator == null && !isLaidOut) {
            super.setText(text, type)
            return
        }
        val from = if (animator?.isRunning == true) target else super.getText()
        val to = text ?: ""
        target = to
        animator?.cancel()
        charStrategy.prepare(from ?: "", to, charPool)
        val columns = (0 until maxOf(from?.length ?: 0, to.length)).map { index ->
            charStrategy.matchChars(from ?: "", to, index, charPool).first.filter { it != 0.toChar() }
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animationDuration).apply {
            addUpdateListener { anim ->
                val progress = anim.animatedValue as Float
                val frame = buildString {
                    columns.forEach { chars ->
                        if (chars.isNotEmpty()) append(chars[(progress * (chars.size - 1)).toInt()])
                    }
                }
                showFrame(if (progress >= 1f) to else frame, type)
            }
            start()
        }
    }

    private fun showFrame(frame: CharSequence, type: BufferType?) {
        rolling = true
        super.setText(frame, type)
        rolling = false
    }

    override fun onDetachedFromWindow() {
        animator?.takeIf { it.isRunning }?.end()
        super.onDetachedFromWindow()
    }
}
