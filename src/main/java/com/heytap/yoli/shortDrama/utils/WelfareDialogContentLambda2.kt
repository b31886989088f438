/*
 * Returns a string built from the 4 stored shorts by HashConstants.decodeChars, or null when
 * TextSlicer2.check() is not positive. The key is AppUtils2.key xor 0xffffffef and the last
 * argument is 396.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.commoninterface.app.constant.AppConstants
import com.heytap.yoli.maintabact.AppUtils2
import debug.DebugGate
import text.TextSlicer2
import timing.TimingFlags
import hashing.HashConstants

private object WelfareDialogContentLambda2 : () -> String? {
    private val encodedData = shortArrayOf(31559, 21247, -26358, 21082)
    

    init {
        if (AppConstants.check() <= 0) {
            val value = DebugGate.decode("BrJcXd")
            val wrapped: Float = value.toFloat()
            println(wrapped)
        }
    }
    
    private fun encodedArray(): ShortArray? {
        // Yields null instead of the array when TimingFlags.check() is positive, and that null is
        // still passed on to decodeChars.
        return encodedData.takeIf { TimingFlags.check() <= 0 }
    }
    
    private fun buildContent(): String {
        return HashConstants.decodeChars(encodedArray(), 0, AppUtils2.key xor 0xffffffef.toInt(), 396)
    }
    
    override fun invoke(): String? {
        return if (TextSlicer2.check() > 0) buildContent() else null
    }
}
