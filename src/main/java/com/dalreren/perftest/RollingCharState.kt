/*
 * Holds and draws one character of rolling text as it scrolls through changeCharList. Each
 * animation step calls update with the list index and progress fractions. update moves the drawing
 * offset and blends the width toward the current or next character. draw then paints that
 * character and its two neighbours, along x when direction.orientation is 0 and along y otherwise.
 */
package com.dalreren.perftest

import android.graphics.Canvas
import android.graphics.Paint

import com.melvalor.drama.ui.rollingtext.strategy.Direction

import kotlin.math.min

/**
 * 保存每一个字符的状态
 */
internal class RollingCharState(
    private val drawManager: DrawManager,
    private val index: Int,
    private val textPaint: Paint,
    var changeCharList: List<Char>,
    var direction: Direction,
) {

    /**
     * 当前滚动的字符
     */
    private var currentChar: Char = '\u0000'

    /**
     * 字符宽度
     */
    private var width = 0f

    /**
     * 上一个宽度
     */
    private var currentWidth = 0f

    /**
     * 用于滚动的偏移量 可能是竖直/水平
     */
    private var scrollOffset = 0.0

    /**
     * 此字符在变化列表中的索引下标
     */
    private var currentIndex: Int = 0

    /**
     * 用于数字增减的偏移量
     */
    private var offset = 0.0

    /**
     * With fewer than two entries there is nothing to roll through, so the slot shows the last
     * character, or NUL when the list is empty; otherwise it starts on the first.
     */
    init {
        currentChar = if (changeCharList.size < 2) {
            getLastChar()
        } else {
            getFirstChar()
        }
        updateWidth()
    }

    private fun drawChar(canvas: Canvas, i: Int, x: Float = 0f, y: Float = 0f) {
        // Out-of-range indices and NUL entries draw nothing, so draw can ask for both neighbours
        // even at either end of the list.
        if (i in changeCharList.indices && changeCharList[i] != '\u0000') {
            canvas.drawText(charArrayAt(i), 0, 1, x, y, textPaint)
        }
    }

    private fun charArrayAt(index: Int): CharArray =
        CharArray(1) { changeCharList[index] }

    /**
     * 滚动期间进行的绘制
     */
    fun draw(canvas: Canvas) {
        if (direction.orientation == 0) {
            drawChar(canvas, currentIndex + 1, x = offset.toFloat() - width * direction.value)
            drawChar(canvas, currentIndex, x = offset.toFloat())
            drawChar(canvas, currentIndex - 1, x = offset.toFloat() + width * direction.value)
        } else {
            drawChar(
                canvas,
                currentIndex + 1,
                y = offset.toFloat() - drawManager.width * direction.value
            )
            drawChar(canvas, currentIndex, y = offset.toFloat())
            drawChar(
                canvas,
                currentIndex - 1,
                y = offset.toFloat() + drawManager.width * direction.value
            )
        }
    }

    /**
     * 更新字符宽度会导致重测
     */
    fun updateWidth() {
        currentWidth = drawManager.measure(currentChar, textPaint)
        width = currentWidth
    }

    fun reset() {
        currentChar = getLastChar()
        offset = 0.0
        scrollOffset = offset
    }

    // region ============= 与动画有关的函数 =============

    fun update(scrollProgress: Int, progress: Double, offsetProgress: Double): RollingProgress {
        // currentWidth is refreshed only when the index moves, so the width blend starts from the
        // width reached at the end of the previous character.
        if (currentIndex != scrollProgress) {
            currentWidth = width
        }
        currentIndex = scrollProgress
        currentChar = changeCharList[scrollProgress]

        // Example: scrollOffset 10, offsetProgress 0.5, progress 0.25, horizontal width 20 and
        // direction.value 1 give 10 * 0.5 + 0.25 * 20 = 10.
        offset = scrollOffset * (1.0 - offsetProgress) +
                progress * when (direction.orientation) {
                    0 -> width
                    else -> drawManager.width
                } * direction.value

        // Up to half progress the current character is measured; after that the next one is
        // measured, clamped to the last index. The result is blended from currentWidth:
        // currentWidth 10, measured 20 and progress 0.75 give 17.5.
        width = if (progress <= 0.5) {
            drawManager.measure(currentChar, textPaint)
        } else {
            drawManager.measure(changeCharList[min(scrollProgress + 1, changeCharList.lastIndex)], textPaint)
        }.run {
            if (progress <= 0.0) {
                this
            } else {
                (this - currentWidth) * progress + currentWidth
            }
        }.toFloat()

        return RollingProgress(
            currentIndex,
            progress,
            offsetProgress,
            currentChar,
            width
        )
    }

    fun getCurrentChar(): Char = currentChar

    fun getWidth(): Float = width

    fun getCurrentIndex(): Int = currentIndex

    fun getFirstChar(): Char = changeCharList.takeIf { it.size >= 2 }?.first() ?: '\u0000'

    fun getLastChar(): Char = if (changeCharList.isEmpty()) '\u0000' else changeCharList.last()

    fun setWidth(width: Float) {
        this.width = width
    }

    // endregion

}
