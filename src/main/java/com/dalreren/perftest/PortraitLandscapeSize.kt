/*
 * Returns 2400 for landscape and 1080 for portrait.
 */
package com.dalreren.perftest

object PortraitLandscapeSize:DimensionProvider(){
    override fun getSize(isLandscape: Boolean): Int =if (isLandscape) 2400 else 1080
}
