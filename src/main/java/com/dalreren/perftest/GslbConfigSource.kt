/*
 * Declares a source that exposes the GSLB entity list as an observable stream.
 */
package com.dalreren.perftest

import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.okhttp.extension.gslbconfig.GslbEntity

interface GslbConfigSource {
    fun observeGslbList(): Observable<List<GslbEntity>>
}
