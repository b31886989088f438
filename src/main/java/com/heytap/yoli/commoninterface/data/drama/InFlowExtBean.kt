/*
 * Serializable holder for one Int flag that defaults to 0 when not set.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class InFlowExtBean(
  var manualDelBingeWatch: Int = 0
) : Serializable
