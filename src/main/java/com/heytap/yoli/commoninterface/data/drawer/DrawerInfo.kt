/*
 * Holds one drawer section: its title, flags, paging offset and items, with every field defaulted.
 */
package com.heytap.yoli.commoninterface.data.drawer

import androidx.annotation.Keep

@Keep
data class DrawerInfo(
        val title:String = "",
        val dataType:String = "",
        val offset:Long = 0,
        val showTitle:Boolean = false,
        val hasMore:Boolean = false,
        val contents: List<DrawerItemInfo> = arrayListOf(),
        val transparent:String = ""
)
