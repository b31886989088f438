/*
 * Mutable holder of four loading-screen flags, each false by default.
 */
package com.heytap.yoli.component.bean

import androidx.annotation.Keep

@Keep
data class LoadingState(
    var isLoading: Boolean = false,
    var hasError: Boolean = false,
    var hasNetwork: Boolean = false,
    var isEmpty: Boolean = false,
)
