/*
 * Returns one lazily created Murmur3Hasher that every caller of get shares.
 */
package com.dalreren.perftest

object VsProvider {

  fun get(): Murmur3Hasher {
    return VsHolder.instance
  }

  object VsHolder {

    val instance = Murmur3Hasher(0)
  }
}
