package files

import com.dalreren.perftest.AppContextHolder
import java.io.File

/**
 * Paths of the app's own storage.
 */
object AppFilePaths {

    /** The app's private data directory (the one holding files/, databases/ and shared_prefs/). */
    @JvmStatic
    fun getDataDir(): File = File(AppContextHolder.getInstance().appContext.applicationInfo.dataDir)
}
