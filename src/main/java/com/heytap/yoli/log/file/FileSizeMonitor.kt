/*
 * Finds large directories and files in the app's internal data root and its external Android/data
 * folder, and deletes several leftover cache and debug directories. registerIdleTask posts one
 * idle Runnable, which hands a FileMonitorTask to an AppExecutors work thread; that task clears
 * files first and then runs the size report. The report is gated by shouldReport, walks each
 * storage root with collectLargeFiles, and records files or cache directories above 10 MB into
 * StatCollector. writeFileReport and logFileReport reuse the same walk to print an indented size
 * tree, with no gate.
 */
package com.heytap.yoli.log.file

import android.os.Build
import androidx.annotation.Keep
import com.heytap.struct.webservice.executor.AppExecutors
import com.dalreren.perftest.AppInitiator
import com.dalreren.perftest.BackgroundTask2
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.FileUtils3
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.StatCollector
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Random

object FileSizeMonitor {
    @JvmField
    val instance: FileSizeMonitor = this

    private const val TAG = "FileSizeMonitor"
    private const val STAT_TAG = "file_stat"
    private const val INDENT = "     "
    private const val BYTES_PER_KB = 1024
    private const val BYTES_PER_MB = 1048576
    private const val BYTES_PER_GB = 1073741824
    /**
     * 10240 bytes is 10 KB, the smallest entry kept by collectLargeFiles; LARGE_FILE_SIZE below is
     * 10 MB (10 × 1048576).
     */
    private const val MIN_REPORT_SIZE = 10240
    private const val LARGE_FILE_SIZE = 10485760 // 指定文件大小上报的限制,单位Byte

    private fun runFileClearTask() {
        Logger3.i(TAG, "start fileClearTask:")
        clearOapmFiles()
        clearGlideCache()
        clearOldFunshionDownloadDir()
    }

    private fun runFileReportTask() {
        Logger3.d(TAG, "start fileReportTask:")
        // Without the gate, a release build reports roughly one run in ten; debug builds always
        // pass.
        if (!shouldReport()) {
            return
        }
        var isNeedToReport = false
        val statCollector = StatCollector.getInstance()
        val storagePaths = getStoragePaths()
        for (path in storagePaths) {
            // For a root such as /data/user/0/pkg this gives /data/user/0/pkg/files and
            // /data/user/0/pkg/cache, the only entries that get recorded.
            val filesPath = path + File.separator + "files"
            val cachePath = path + File.separator + "cache"
            val fileDataList = ArrayList<FileData>()
            collectLargeFiles(0, File(path), fileDataList)
            if (fileDataList.isNotEmpty()) {
                for (fileData in fileDataList) {
                    if (filesPath == fileData.path || cachePath == fileData.path) {
                        // The size must be strictly greater than 10,485,760 bytes, so exactly 10
                        // MB is skipped. A 15.5 MB cache directory (16,252,928 bytes) is recorded
                        // as 15, since integer division truncates.
                        if (fileData.size > LARGE_FILE_SIZE) {
                            Logger3.d(TAG, "[fileReportTask]: " + fileData.path + ": " + formatSize(fileData.size))
                            //将文件大小取整数MB,用于统计
                            statCollector.record(fileData.path, fileData.size / BYTES_PER_MB)
                            isNeedToReport = true
                        }
                    }
                }
                fileDataList.clear()
            }
        }
        if (isNeedToReport) {
            reportStats(statCollector)
        }
    }

    private fun getStoragePaths(): List<String> {
        val context = ContextListenerHub.getInstance().context
        val storagePaths: MutableList<String> = ArrayList()
        var internalPath: String
        // On API 24+ dataDir is the app's data root. Older versions use the parent of filesDir,
        // falling back to filesDir itself if there is no parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            internalPath = context.dataDir.absolutePath
        } else {
            val parentDir = context.filesDir.parentFile
            internalPath = parentDir?.absolutePath ?: context.filesDir.absolutePath
        }
        storagePaths.add(internalPath)
        // The second root is built from the package name under primary emulated storage, not taken
        // from the context.
        storagePaths.add("/storage/emulated/0/Android/data/" + context.packageName)
        return storagePaths
    }

    /**
     * Sums file lengths recursively. A missing path gives 0, a plain file gives its length, and a
     * directory whose listFiles returns null adds nothing.
     */
    private fun getFileSize(rootFile: File): Long {
        if (!rootFile.exists()) {
            Logger3.w(TAG, "[getFileSize] file not exist, " + rootFile.path)
            return 0L
        }
        var size: Long = 0
        try {
            if (!rootFile.isDirectory) {
                return rootFile.length()
            }
            val files = rootFile.listFiles()
            if (files != null) {
                for (f in files) {
                    size += if (f.isDirectory) {
                        getFileSize(f)
                    } else {
                        f.length()
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable ends the walk here. Whatever was added to size before the failure is
            // still returned as a partial total.
            Logger3.w(TAG, "[getFileSize] catch exception: ", e)
        }
        return size
    }

    private fun clearGlideCache() {
        Logger3.i(TAG, "start clear Glide old cache files:")
        val startTime = System.currentTimeMillis()
        val context = ContextListenerHub.getInstance().context
        val splitChar = File.separator
        FileUtils3.deleteRecursively(File(context.cacheDir.absolutePath + splitChar + "image_manager_disk_cache"))
        // externalCacheDir can be null when shared storage is unavailable, so only the internal
        // Glide cache is removed in that case.
        val externalCache = context.externalCacheDir
        externalCache?.let {
            FileUtils3.deleteRecursively(File(externalCache.absolutePath + splitChar + "image_manager_disk_cache"))
        }
        val endTime = System.currentTimeMillis()
        Logger3.i(TAG, "clear Glide old cache files cost: " + (endTime - startTime).toString() + "ms")
    }

    private fun clearOldFunshionDownloadDir() {
        Logger3.i(TAG, "start clear OldFunshionDownloadDir")
        val startTime = System.currentTimeMillis()
        try {
            var newDir = ""
            // getExternalFilesDir may return null. The old media directory is only looked at when
            // both this directory and funshionSDK resolve.
            val funshionDownloadDir = ContextListenerHub.getInstance().context.getExternalFilesDir("FSDownload")
            funshionDownloadDir?.let {
                newDir = it.absolutePath
            }
            var oldDir = ""
            if (newDir.isNotEmpty()) {
                val funshionSdkDir = ContextListenerHub.getInstance().context.getExternalFilesDir("funshionSDK")
                funshionSdkDir?.let {
                    oldDir = it.absolutePath
                }
                if (oldDir.isNotEmpty()) {
                    val deleteDirPath = oldDir + File.separator + "remote_fs" + File.separator + "media"
                    val deleteDir = File(deleteDirPath)
                    if (deleteDir.exists()) {
                        // Only the remote_fs/media subfolder of the old SDK directory is passed to
                        // clearDirectory, not the whole funshionSDK directory.
                        FileUtils3.clearDirectory(deleteDir)
                    } else {
                        Logger3.i(TAG, "$deleteDirPath is not exist, so do not need delete!!")
                    }
                } else {
                    Logger3.i(TAG, "old dir is empty,  so do not need delete!!")
                }
            } else {
                Logger3.i(TAG, "funshionDownloadDir is empty,  so do not need delete!!")
            }
        } catch (t: Throwable) {
            Logger3.i(TAG, "clearOldFunshionDownloadDir fail,  errorMsg = " + t.message)
        }
        val endTime = System.currentTimeMillis()
        Logger3.i(TAG, "clearOldFunshionDownloadDir cost: " + (endTime - startTime).toString() + "ms")
    }

    private fun clearOapmFiles() {
        // Builds that include OAPM keep their data, so nothing is deleted.
        if (BuildConfigReader.ENABLE_OAPM) {
            Logger3.d(TAG, "[clearOAPM] build with oapm ignore clear")
            return
        }
        Logger3.i(TAG, "start clear OAPM files:")
        val startTime = System.currentTimeMillis()
        val context = ContextListenerHub.getInstance().context
        val leakCanaryDir = File(context.filesDir, "leakcanary")
        if (leakCanaryDir.exists()) {
            // Sizes are only computed in debug builds, because getFileSize walks the whole tree
            // before the deletion.
            if (BuildConfigReader.DEBUG) {
                Logger3.d(TAG, "[clearOAPM] leakcanaryDir size: " + getFileSize(leakCanaryDir))
            }
            FileUtils3.deleteRecursively(leakCanaryDir)
            // Logs true when the directory is gone after deleteRecursively.
            Logger3.d(TAG, "[clearOAPM] leakcanaryDir has been deleted:" + !leakCanaryDir.exists())
        }
        val leakDumpDir = File(context.filesDir, "leak-dump")
        if (leakDumpDir.exists()) {
            if (BuildConfigReader.DEBUG) {
                Logger3.d(TAG, "[clearOAPM] leakDumpDir size: " + getFileSize(leakDumpDir))
            }
            FileUtils3.deleteRecursively(leakDumpDir)
            Logger3.i(TAG, "[clearOAPM] leakDumpDir has been deleted:" + !leakDumpDir.exists())
        }
        val perftestDbFile = context.getDatabasePath("perftest.db")
        if (perftestDbFile.exists()) {
            if (BuildConfigReader.DEBUG) {
                Logger3.d(TAG, "[clearOAPM] perftestDbFile size: " + getFileSize(perftestDbFile))
            }
            FileUtils3.deleteRecursively(perftestDbFile)
            Logger3.i(TAG, "[clearOAPM] perftestDbFile has been deleted:" + !perftestDbFile.exists())
        }
        val endTime = System.currentTimeMillis()
        Logger3.i(TAG, "clear OAPM files cost: " + (endTime - startTime).toString() + "ms")
    }

    private fun formatSize(size: Long): String {
        var fileSize = size
        val sb = StringBuilder()
        // Thresholds are inclusive and division truncates. 1024 gives "1KB", 1,572,864 (1.5 MB)
        // gives "1MB", and 1023 gives "1023B".
        when {
            fileSize >= BYTES_PER_GB -> {
                fileSize /= BYTES_PER_GB
                sb.append(fileSize).append("GB")
            }

            fileSize >= BYTES_PER_MB -> {
                fileSize /= BYTES_PER_MB
                sb.append(fileSize).append("MB")
            }

            fileSize >= BYTES_PER_KB -> {
                fileSize /= BYTES_PER_KB
                sb.append(fileSize).append("KB")
            }

            else -> {
                sb.append(fileSize).append("B")
            }
        }
        return sb.toString()
    }

    /**
     * 随机生产数字，每10次才上报一次
     */
    private fun shouldReport(): Boolean {
        // nextInt(10) yields 0..9, so randomInt + 1 is 1..10 and only 5 matches. That is a
        // one-in-ten chance per call, not a fixed every-tenth count.
        val randomInt = Random(System.currentTimeMillis()).nextInt(10)

        var isNeedToReport = randomInt + 1 == 5
        if (BuildConfigReader.DEBUG) {
            Logger3.d(TAG, "[fileReportTask]: der(!auto_test) let report to " + true)
            isNeedToReport = true
        }
        Logger3.d(TAG, "[fileReportTask]: randomInt: " + (randomInt + 1) + ", isNeedToReport: " + isNeedToReport)
        return isNeedToReport
    }

    /**
     * Pre-order walk that produces the list in tree order. level is the depth from the storage
     * root and drives indentation in the reports.
     */
    private fun collectLargeFiles(level: Int, rootFile: File, fileDataList: MutableList<FileData>) {
        //找出大于MIN_REPORT_SIZE的文件
        val currentFileData = createFileData(level, rootFile)
        // Entries under 10 KB are dropped together with their whole subtree.
        if (currentFileData.size < MIN_REPORT_SIZE) {
            return
        }
        fileDataList.add(currentFileData)
        // Entries from 10 KB up to 10 MB are listed but not descended into. Example: a 50 MB root
        // is added at level 0. Its 12 MB child is added at level 1 and walked. A 5 MB child is
        // added at level 1 but not walked. A 2 KB child is skipped.
        if (currentFileData.size < LARGE_FILE_SIZE) {
            return
        }
        if (rootFile.isDirectory) {
            val level1 = level + 1
            val files = rootFile.listFiles()
            // Sorting puts siblings largest first. Each comparison recomputes both subtree sizes
            // through getFileSize.
            if (files != null && files.size > 1) {
                files.sortWith(FileSizeComparator())
            }
            // A null listing, for example from an unreadable directory, leaves the walk at this
            // entry.
            files?.forEach { f -> run { collectLargeFiles(level1, f, fileDataList) } }
        }
    }

    private class FileSizeComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            val size1 = getFileSize(o1)
            val size2 = getFileSize(o2)
            // Arguments are swapped, so the order is descending by size.
            return compareValues(size2, size1)
        }
    }

    private fun writeReport(outFile: File, storagePaths: List<String>) {
        // Any previous report is removed, so the file holds only this run's output.
        if (outFile.exists()) {
            outFile.delete()
        }
        val createResult = FileUtils3.createFile(outFile)
        Logger3.i(TAG, "[reportToFile] createNewFile result:$createResult")
        // If the file cannot be created, nothing is written and the method returns without an
        // error.
        if (!createResult) {
            return
        }
        val fileWriter = FileWriter(outFile)
        val bw = BufferedWriter(fileWriter)
        try {
        for (path in storagePaths) {
            val fileDataList = ArrayList<FileData>()
            collectLargeFiles(0, File(path), fileDataList)
            if (fileDataList.isNotEmpty()) {
                // Each root gets a header line, and every line written is also sent to the log
                // under STAT_TAG.
                Logger3.i(STAT_TAG, "-------------$path-------------")
                bw.write("-------------$path-------------")
                bw.newLine()
                fileDataList.forEach {
                    val stringBuilder = StringBuilder()
                    // INDENT is five spaces, so a level-2 entry starts with ten spaces, followed
                    // by the size, five spaces and the path.
                    stringBuilder.append(INDENT.repeat(it.level))
                    stringBuilder.append(formatSize(it.size))
                    stringBuilder.append(INDENT)
                    stringBuilder.append(it.path)
                    Logger3.i(STAT_TAG, stringBuilder.toString())
                    bw.write(stringBuilder.toString())
                    bw.newLine()
                }
                // Flushing after each root keeps earlier roots' lines in the file even if a later
                // walk throws.
                bw.flush()
                fileDataList.clear()
            }
        }
        } finally {
            // Closing the BufferedWriter also closes the wrapped FileWriter. An exception thrown
            // during the walk still reaches both closes.
            bw.close()
            fileWriter.close()
        }
    }

    /**
     * Produces the same lines as writeReport, but only sends them to the log.
     */
    private fun logReport(storagePaths: List<String>) {
        for (path in storagePaths) {
            val fileDataList = ArrayList<FileData>()
            collectLargeFiles(0, File(path), fileDataList)
            if (fileDataList.isNotEmpty()) {
                Logger3.i(STAT_TAG, "-------------$path-------------")
                fileDataList.forEach {
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(INDENT.repeat(it.level))
                    stringBuilder.append(formatSize(it.size))
                    stringBuilder.append(INDENT)
                    stringBuilder.append(it.path)
                    Logger3.i(STAT_TAG, stringBuilder.toString())
                }
                fileDataList.clear()
            }
        }
    }

    /**
     * One Runnable instance is kept, so every call to registerIdleTask posts the same object.
     */
    private val IDLE_TASK = Runnable { runIdleTask() }

    fun registerIdleTask() {
        Logger3.i(TAG, "register file monitor idle task")
        val appInitiator = AppInitiator.getInstance()
        // The idle Runnable only dispatches FileMonitorTask to a work thread, so the directory
        // walks run off the thread that executes idle tasks.
        appInitiator.postIdle(IDLE_TASK, 0, false)
    }

    private fun createFileData(level: Int, file: File): FileData {
        // The size is the full recursive total at creation time. parentPath is null for a File
        // with no parent component.
        return FileData(level, getFileSize(file), file.path, file.parent)
    }

    private fun runIdleTask() {
        // A new FileMonitorTask is created on each idle run.
        AppExecutors.runOnWorkThread(FileMonitorTask())
    }

    private fun reportStats(statCollector: StatCollector) {
    }

    /** Runs the large-file report now, as the idle task does. */
    fun report() = runFileReportTask()

    /**
     * Public entry point that skips the shouldReport gate and StatCollector, and always rebuilds
     * the storage roots.
     */
    fun writeFileReport(outFile: File) {
        val storagePaths = getStoragePaths()
        writeReport(outFile, storagePaths)
    }

    fun logFileReport() {
        val storagePaths = getStoragePaths()
        logReport(storagePaths)
    }

    @Keep
    data class FileData(val level: Int, val size: Long, val path: String, val parentPath: String?)

    /**
     * Named background task whose execute runs the monitor's whole job.
     */
    class FileMonitorTask : BackgroundTask2("file_monitor_idle") {

        override fun execute() {
            Logger3.d(TAG, "start file monitor idle task")
            try {
                // Clearing runs before reporting, so deleted caches are not counted. An exception
                // in clearing skips the report for that run.
                runFileClearTask()
                runFileReportTask()
            } catch (t: Throwable) {
                // Any Throwable from either step is logged here instead of leaving the task.
                Logger3.e(TAG, "excute fileMonitorTask fail, msg = " + t.message)
            }
        }
    }
}
