/*
 * Contract that maps each CSJAdCodeType to the string a brand uses.
 */
package com.heytap.common.ad.csj.utils

interface CSJCodeInterface {

    fun getAdCode(adCodeType: CSJAdCodeType): String

}
