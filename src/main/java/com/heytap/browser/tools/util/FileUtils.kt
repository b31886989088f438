package com.heytap.browser.tools.util

import android.graphics.Bitmap
import com.dalreren.perftest.FileUtils2
import com.dalreren.perftest.FileUtils3
import java.io.File

/**
 * The file helpers the app calls under this name; each hands on to the project's file utilities.
 */
object FileUtils {

    /** Deletes a file, or a directory with everything in it. */
    @JvmStatic
    fun deleteFile(file: File?) {
        FileUtils3.deleteRecursively(file)
    }

    /** The file's text, or null when it is missing or unreadable. */
    @JvmStatic
    fun readFile(file: File): String? = if (file.isFile) FileUtils3.readStringSafely(file) else null

    /** Writes the text through a temporary file; an existing file is replaced only with [overwrite]. */
    @JvmStatic
    fun writeText(file: File, content: String?, overwrite: Boolean): Boolean =
        FileUtils2.writeText(file, content, overwrite)

    /** Saves the bitmap at [path]; a failed save leaves no file behind. */
    @JvmStatic
    fun writeBitmap(bitmap: Bitmap, path: String): Boolean =
        FileUtils3.saveBitmapOrDelete(bitmap, File(path))
}
