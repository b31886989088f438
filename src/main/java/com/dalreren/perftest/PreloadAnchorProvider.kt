package com.dalreren.perftest

import android.content.Context

/**
 * Supplies the preload controller and the preload anchors of a screen.
 */
interface PreloadAnchorProvider<T : PreloadInfo> {
    /**
     * May return null when the screen has no preload controller.
     */
    fun loadPreloadAnchor(context: Context): AbsPreloadController<T>?

    fun getPreloadAnchor(preloadIndex: Int = 0): () -> T?
}
