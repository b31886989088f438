/*
 * Deprecated source of an observable list of retry entities; the annotation names its replacement.
 */
package com.dalreren.perftest

import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.retry.RetryEntity

@Deprecated(message = "move to okhttp3_extension module", replaceWith = ReplaceWith(expression = "com.heytap.okhttp.extension.retry.RetryUpdate", imports = arrayOf()))
interface RetryUpdateProvider {
    fun observeRetries(): Observable<List<RetryEntity>>
}
