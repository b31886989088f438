/*
 * Entry point for payment. Opening a module, paying and pre-ordering each forward their arguments
 * unchanged to PayHelper. moduleId defaults to an empty string and isEU defaults to false.
 */
package com.dalreren.perftest

import android.content.Context
import com.client.platform.opensdk.pay.PayRequest
import com.oplus.pay.opensdk.model.PreOrderParameters

object PaySdkCore {

    /**
     * 打开付款模块入口
     */
    fun openModule(context: Context, moduleId: String = "") {
        PayHelper.openModule(context, moduleId)
    }

    /**
     * 唤起支付
     */
    @Deprecated(
        "PaySdkCore.payPreOder() instead",
        ReplaceWith("PaySdkCore.pay(context, mPayRequest, isEU)")
    )
    fun pay(context: Context, mPayRequest: PayRequest, isEU: Boolean = false) {
        PayHelper.pay(context, mPayRequest,isEU)
    }

    /**
     * 拉下单
     */
    fun preOrder(context: Context, preOrderParameters: PreOrderParameters, isEU: Boolean = false ) {
        // No check is made here on preOrderParameters before it is passed on.
        PayHelper.preOrder(context, preOrderParameters,isEU)
    }
}
