/*
 * Builds a PreloadProvider from a lazy info supplier and a weight.
 */
package com.dalreren.perftest

abstract class PreloadAnchorFactory<T : PreloadInfo> {
    abstract fun createAnchor(infoProvider: () -> T?, weight: Int): PreloadProvider<T>
}
