package com.dalreren.perftest

/**
 * 如果[isClosed] 返回 true ，则仅表示当前的`SegmentOrClosed<S>` 存储了一个关闭的对象，
 * 因此无法对其进行访问。
 * 否则，可以通过 [segment] 属性访问该对象。
 */
@JvmInline
internal value class SegmentOrClosed<S : CleanableNode<S>>(private val value: Any?) {
    /** 是否已关闭。 */
    val isClosed get() = value === ClosedSymbol.closed()

    /**
     * 段的值。
     * @throws IllegalStateException 如果 [isClosed] 返回 true。
     */
    @Suppress("UNCHECKED_CAST")
    val segment: S
        get() {
            // The check compares identity with the closed marker. The unchecked cast below relies
            // on this check excluding that marker.
            if (value === ClosedSymbol.closed()) throw IllegalStateException("Does not contain segment")
            return value as S
        }
}
