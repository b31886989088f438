/*
 * Maps a possibly null BaseResult of any payload to an Int code.
 */
package com.dalreren.perftest

import com.heytap.struct.webservice.opb.BaseResult

interface ResultCodeResolver {
    fun resolveCode(result: BaseResult<*>?): Int
}
