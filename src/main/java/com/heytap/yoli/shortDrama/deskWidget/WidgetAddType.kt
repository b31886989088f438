/*
 * Int codes for how a desktop widget add was triggered, checked only at source level, with NONE as
 * -1 for no type.
 */
package com.heytap.yoli.shortDrama.deskWidget

@Retention(AnnotationRetention.SOURCE)
annotation class WidgetAddType {
    companion object {
        const val NONE = -1
        const val TYPE_INNER_FOLLOW = 0
        const val TYPE_EP_PANEL = 1
        const val TYPE_UNLOCK_PANEL = 2
        const val TYPE_BACK_PANEL = 3
        const val TYPE_OUT_SIDE = 4
        const val TYPE_GUIDE_JUMP = 5
        const val TYPE_BACK_PANEL_ADD = 6
    }
}
