package zb

import android.util.Log

/** Handle held while the theme and image set-up run; released after both. */
object CloseableHandle {
    @JvmStatic
    val instance: CloseableHandle
        get() = this

    @Volatile
    var released: Boolean = false
        private set

    fun release() {
        released = true
        Log.i("CloseableHandle", "released")
    }
}
