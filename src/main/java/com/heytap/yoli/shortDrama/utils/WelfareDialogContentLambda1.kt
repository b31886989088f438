/*
 * Produces a string on demand, or null when FlagChecker.check() is not positive. To produce it,
 * the 9 stored shorts go to AppUtils2.decodeChars with offset 0, a key of StringSlicer.key xor
 * 0x2c1 and the fixed argument 685.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.melvalor.response.navigate.FeatureFlags
import com.heytap.yoli.maintabact.AppUtils2
import flags.FlagChecker
import slicing.StringSlicer
import gates.SideEffectGate

private object WelfareDialogContentLambda1 : () -> String? {
    private val encodedData = shortArrayOf(744, 725, 708, 729, 762, 716, 729, 718, 709)
    

    /**
     * Runs once, on first access to the object.
     */
    init {
        if (FeatureFlags.check() >= 0) {
            val value = SideEffectGate.decode("Ms2B0ZKX67vytOxCdTVYZ")
            val wrapped: Long = value.toLong()
            println(wrapped)
        }
    }
    
    private fun encodedArray(): ShortArray? {
        // Yields null instead of the array when StringSlicer.check() is negative.
        return encodedData.takeIf { StringSlicer.check() >= 0 }
    }
    
    private fun buildContent(): String {
        return AppUtils2.decodeChars(encodedArray(), 0, StringSlicer.key xor 0x2c1, 685)
    }
    
    override fun invoke(): String? {
        return if (FlagChecker.check() > 0) buildContent() else null
    }
}
