package com.heytap.mid_kit.common.utils

/**
 * An activity that owns a key-down dispatcher, so that its views and fragments can listen to keys.
 */
interface IOnKeyDownDispatcherHolder {
    fun getOnKeyDownDispatcher(): IOnKeyDownDispatcher
}
