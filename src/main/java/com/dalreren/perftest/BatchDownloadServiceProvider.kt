/*
 * Hands out a cached batch download manager, an AIDL interface whose binder comes back from a
 * content provider call, and rebuilds it whenever the cached binder is absent or dead.
 * getBatchDownloadManager checks liveness, while createBatchDownloadManager makes the provider
 * call and links a death recipient. The closing and logging helpers support that work. All callers
 * share the cached manager, guarded by a lock, and one caller token Binder that is sent with every
 * request.
 */
package com.dalreren.perftest

import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.heytap.market.external.download.api.batchDownload.AidlBatchDownloadManager
import kotlin.jvm.internal.Ref

object BatchDownloadServiceProvider {

  /**
   * Only logs when the remote process dies; the cached manager is replaced on the next
   * getBatchDownloadManager call because its binder then reports not alive.
   */
  class BatchDownloadDeathRecipient(
    private val manager: AidlBatchDownloadManager,
    private val uriRef: Ref.ObjectRef<Uri>,
    private val methodRef: Ref.ObjectRef<String>
  ) : IBinder.DeathRecipient {
    override fun binderDied() {
      logMessage(
        "batch download service: $manager die!!! uri: ${uriRef.element}, method: ${methodRef.element}"
      )
    }
  }


  private const val TAG = "provider"

  private val callerToken = Binder()
  private val lock = Any()
  private var cachedManager: AidlBatchDownloadManager? = null

  private fun logMessage(message: String) {
    Logger8.i(TAG, message)
  }

  fun getBatchDownloadManager(context: Context): AidlBatchDownloadManager? {
    // The second check inside the lock means concurrent callers that all saw a dead binder create
    // the manager only once, and later ones see the fresh one.
    if (isBinderDead(cachedManager)) {
      synchronized(lock) {
        if (isBinderDead(cachedManager)) {
          cachedManager = createBatchDownloadManager(context)
        }
      }
    }
    return cachedManager
  }

  private fun isBinderDead(manager: AidlBatchDownloadManager?): Boolean {
    // A null manager or a null binder counts as dead, so the first call always creates the
    // manager.
    return manager?.asBinder()?.isBinderAlive?.not() ?: true
  }

  private fun createBatchDownloadManager(context: Context): AidlBatchDownloadManager? {
    val uriRef = Ref.ObjectRef<Uri>().apply {
      element = Uri.parse("content://com.heytap.market.external.download.provider")
    }
    val methodRef = Ref.ObjectRef<String>().apply {
      element = "getExternalBatchDownloadService"
    }

    var client: ContentProviderClient? = null
    var resultManager: AidlBatchDownloadManager? = null

    try {
      client = context.contentResolver.acquireUnstableContentProviderClient(uriRef.element)
      if (client != null) {
        val bundle = client.call(methodRef.element, null, BatchBundleHelper.createBundle(callerToken))
        if (bundle != null) {
          val binder = BatchBundleHelper.getBinder(bundle)
          if (binder != null) {
            resultManager = AidlBatchDownloadManager.Stub.asInterface(binder)
            binder.linkToDeath(
              BatchDownloadDeathRecipient(resultManager, uriRef, methodRef),
              0
            )
            Logger8.d(
              TAG,
              "create batch download service: $binder success!!! uri: ${uriRef.element}, method: ${methodRef.element}"
            )
            return resultManager
          }
        }
      }
      logMessage("create batch download service failed, because service not exit!!! uri: ${uriRef.element}, method: ${methodRef.element}")
    } catch (e: Throwable) {
      Logger8.e(
        TAG,
        e,
        "create batch download service failed, because exception!!! ${e.message} uri: ${uriRef.element}, method: ${methodRef.element}"
      )
    } finally {
      // Runs on every path, including the early return with a manager and after an exception.
      client?.closeClient()
    }

    return null
  }

  private fun ContentProviderClient.closeClient() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      close()
    } else {
      release()
    }
  }
}
