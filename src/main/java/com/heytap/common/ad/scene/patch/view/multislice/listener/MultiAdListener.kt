package com.heytap.common.ad.scene.patch.view.multislice.listener

/** Hears the slices of a multi-slice patch ad; onAdPlay comes when a slice starts playing. */
open class MultiAdListener {

    open fun onAdPlay() {}
}
