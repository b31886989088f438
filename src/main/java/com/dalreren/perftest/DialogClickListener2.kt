/*
 * Callback interface told which kind of dialog click occurred.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.splash.interfaces.DialogClickType

interface DialogClickListener2 {
    /**
     * 点击事件回调
     *
     */

    fun onDialogClick(type: DialogClickType)
}
