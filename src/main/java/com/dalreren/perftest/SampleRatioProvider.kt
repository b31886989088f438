/*
 * Exposes a SampleRatioEntity as an observable stream and as a nullable current value.
 */
package com.dalreren.perftest

import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.okhttp.trace.SampleRatioEntity

interface SampleRatioProvider {
    fun observeSampleRatio(): Observable<SampleRatioEntity>
    fun getSampleRatio(): SampleRatioEntity?
}
