// Stand-in for the pay SDK's entry (PayHelper, flattened into the app's package), which no registry
// serves. No payment app is installed here: nothing opens and every order stays unpaid.
package com.dalreren.perftest

import android.content.Context
import android.util.Log
import com.client.platform.opensdk.pay.PayRequest
import com.oplus.pay.opensdk.model.PreOrderParameters

object PayHelper {
    private const val TAG = "PayHelper"

    fun openModule(context: Context, moduleId: String) {
        Log.w(TAG, "no payment app: module [$moduleId] not opened")
    }

    fun pay(context: Context, request: PayRequest, isEU: Boolean) {
        Log.w(TAG, "no payment app: order not paid")
    }

    fun preOrder(context: Context, parameters: PreOrderParameters, isEU: Boolean) {
        Log.w(TAG, "no payment app: pre-order not placed, order not paid")
    }
}
