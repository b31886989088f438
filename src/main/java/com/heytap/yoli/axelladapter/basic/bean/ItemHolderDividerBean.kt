package com.heytap.yoli.axelladapter.basic.bean

import android.graphics.drawable.Drawable

/** The divider drawn after items of one view type: its drawable, thickness and side inset, in pixels. */
class ItemHolderDividerBean(
    var drawable: Drawable?,
    var dividerHeight: Int,
    var dividerPadding: Int = 0,
)
