package com.dalreren.perftest

import kotlin.jvm.JvmField

/**
 * 内部使用的特殊标记值集合。
 */
object SpecialSymbols {
    /** null 占位标记。 */
    @JvmField
    val NULL_SYMBOL = SymbolMarker("NULL")

    /** 未初始化标记。 */
    @JvmField
    val UNINITIALIZED_SYMBOL = SymbolMarker("UNINITIALIZED")

    /** 完成标记。 */
    @JvmField
    val DONE_SYMBOL = SymbolMarker("DONE")
}
