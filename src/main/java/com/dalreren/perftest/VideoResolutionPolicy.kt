/*
 * Singleton ResolutionPolicy whose getDimension returns 1280 when useLarger is true, else 720.
 */
package com.dalreren.perftest

object VideoResolutionPolicy : ResolutionPolicy() {

  override fun getDimension(useLarger: Boolean): Int {
    return if (useLarger) {
      1280
    } else {
      720
    }
  }

}
