/*
 * Title bar click callbacks. Each one defaults to empty, so implementers override only what they
 * need.
 */
package com.heytap.mid_kit.common.listener

interface IPlayerTitleBarListener {

    fun onBackClick() {}

    fun onSettingClick() {}

    fun onDownloadClick() {}

    fun onSmallWindowClick() {}

    fun onCastOffClick() {}

    fun onCastScreenClick() {}

}
