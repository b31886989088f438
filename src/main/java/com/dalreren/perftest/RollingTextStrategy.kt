package com.dalreren.perftest

import com.melvalor.drama.ui.rollingtext.strategy.Direction
import kotlin.math.max

abstract class RollingTextStrategy : RollingTextStrategy2 {

    /**
     * 根据上一次的进度计算当前列的滚动进度
     *
     * @param previousProgress 上一次的进度信息
     * @param index 当前列索引
     * @param columns 各列的字符集合
     * @param direction 方向信息
     * @return 新的滚动进度值
     */
    override fun buildLayout(
        previousProgress: RollingProgress,
        index: Int,
        columns: List<List<Char>>,
        direction: Int
    ): NextProgress {
        // Each column's progress scales over its own character count: with 5 chars and progress
        // 0.6, progressValue is 2.4, so the index is 2 and the fraction 0.4.
        val journeyCount = columns.size
        val currencyJourneyChars = columns[index]
        val step = getStepScale(previousProgress, index, journeyCount, currencyJourneyChars)
        val progressValue = previousProgress.progress * (currencyJourneyChars.size - 1)
        val roundUp = progressValue.toInt()
        // With step 1.0 the offset is 0 and progress equals the plain fraction; with step 0.5 a
        // fraction of 0.7 gives (0.7 - 0.5) / 0.5 = 0.4, and fractions under 0.5 give 0.
        val eachStep = 1.0 / step
        val offset = 1 - step
        val progress = if (progressValue - roundUp >= offset) eachStep * (progressValue - roundUp) - offset * eachStep else 0.0

        return NextProgress(roundUp, progress, previousProgress.progress)
    }

    /**
     * 取出两段文本在当前索引上对应的字符（文本右对齐，不足处为 0 字符），并查找匹配的字符池。
     *
     * @param sourceText 原始文本
     * @param targetText 目标文本
     * @param indexChar 当前字符索引
     * @param charPool 字符池集合
     * @return 匹配结果，包含字符列表及滚动方向
     */
    override fun matchChars(
        sourceText: CharSequence,
        targetText: CharSequence,
        indexChar: Int,
        charPool: List<Collection<Char>>,
    ): Pair<List<Char>, Direction> {
        // Shorter text is right aligned: for "99" to "100", index 0 reads char 0 from the source
        // and '1' from the target.
        val maxLength = max(sourceText.length, targetText.length)
        val fromOffset = maxLength - sourceText.length
        val toOffset = maxLength - targetText.length
        val fromChar = if (indexChar >= fromOffset) sourceText[indexChar - fromOffset] else 0.toChar()
        val toChar = if (indexChar >= toOffset) targetText[indexChar - toOffset] else 0.toChar()
        return findCharPoolPair(fromChar, toChar, indexChar, charPool)
    }

    /**
     * 计算当前列的步长缩放比例，默认为 1.0，子类可覆盖
     *
     * @param previousProgress 上一次的进度信息
     * @param charIndex 当前列索引
     * @param journeyCounts 列的总数
     * @param charList 当前列的字符
     * @return 步长
     */
    open fun getStepScale(
        previousProgress: RollingProgress,
        charIndex: Int,
        journeyCounts: Int,
        charList: List<Char>
    ): Double {
        // Returning values above 1 makes offset negative; subclasses should keep the step between
        // 0 and 1.
        return 1.0
    }

    /**
     * 给子类提供的钩子，默认不做处理。
     * @param sourceText 原始文本
     * @param targetText 目标文本
     * @param charPool 字符池集合
     */
    override fun prepare(
        sourceText: CharSequence,
        targetText: CharSequence,
        charPool: List<Collection<Char>>
    ) = Unit

    /**
     * 给子类提供的重置钩子，默认不做处理。
     */
    override fun reset() = Unit

    /**
     * 找到第一个同时包含两个字符的字符池，并构造结果
     *
     * @param fromText 原始字符
     * @param toText 目标字符
     * @param indexChar 当前索引
     * @param sameCharPool 字符池集合
     */
    open fun findCharPoolPair(
        fromText: Char,
        toText: Char,
        indexChar: Int,
        sameCharPool: List<Collection<Char>>,
    ): Pair<List<Char>, Direction> {
        // Passes null when no pool holds both characters; the default buildPair ignores the pool
        // anyway.
        return buildPair(
            fromText,
            toText,
            indexChar,
            sameCharPool.firstOrNull { it.contains(fromText) && it.contains(toText) })
    }

    /**
     * 最终构造返回对，用于封装滚动方向和字符范围
     *
     * @param fromText 初始字符
     * @param toText 目标字符
     * @param pool 字符池
     * @return Pair<List<Char>, Direction>
     */
    open fun buildPair(
        fromText: Char,
        toText: Char,
        indexChar: Int,
        pool: Iterable<Char>?
    ): Pair<List<Char>, Direction> {
        // The default rolls straight from the source char to the target char, always downward.
        return listOf(fromText, toText) to Direction.SCROLL_DOWN
    }
}
