package com.heytap.yoli.shortDrama.utils

/**
 * 静音状态
 */
interface MuteChangeListener {
    /**
     * 静音状态变更回调
     * @param isMuted 是否静音
     * @param isUserAction 静音状态变更是否是用户操作导致
     */
    fun onMuteChange(isMuted:Boolean, isUserAction:Boolean = false)
}
