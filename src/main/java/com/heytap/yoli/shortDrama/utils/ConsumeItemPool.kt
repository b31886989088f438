package com.heytap.yoli.shortDrama.utils

/**
 * Pool of reusable consume items; callers ask it for a target count and release it when done.
 */
interface ConsumeItemPool {
    fun addConsumeItem(item: IConsumeItem)
    fun getPoolSize(): Int
    /**
     * 填充VideoItem池。
     *
     * @param needCount 需要填充的数量
     * @param byReleaseItem 是否由释放VideoItem触发
     */
    fun tryFillPool(needCount: Int, byReleaseItem: Boolean = false)
    fun release()
}
