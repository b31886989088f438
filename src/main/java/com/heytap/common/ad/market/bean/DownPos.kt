/*
 * Names download sources. getModuleStr appends "-pos" to the module only once posSetted is true,
 * for example "n-detail-1".
 */
package com.heytap.common.ad.market.bean

/**
 * 下载的来源
 */
enum class DownPos(private val module: String) {

    N_DETAIL("n-detail");

    /**
     * 位置
     */
    internal var pos: Int = 1

    private var posSetted = false

    fun getModuleStr(): String {
        return if (posSetted) {
            "$module-$pos"
        } else {
            module
        }
    }

}
