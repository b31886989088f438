package com.heytap.yoli.component.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.dalreren.perftest.BuildConfigReader
import kotlinx.coroutines.CoroutineScope
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.Disposable2
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.MainThreadScheduler
import com.dalreren.perftest.Observable3
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.SingleEmitter
import com.dalreren.perftest.launchInDispatcher
import com.dalreren.perftest.withContext

object BlurBitmapUtil {
	private val TAG = BlurBitmapUtil::class.java.simpleName

	private fun getBitmapByUrl(sourceView: View, loadView: View, url: String?): Bitmap? {
		// Without a URL the blur is made from a snapshot of sourceView.
		if (url == null || url.isEmpty()) {
			return getBitmapByView(sourceView)
		}
		val t = System.currentTimeMillis()
		try {
			val blurredBitmap = loadImageByUrl(loadView, url)
			if (blurredBitmap.isRecycled) {
				// a recycled bitmap is not handled separately here
			}
			val resultBitmap = blurBitmap(sourceView.context, blurredBitmap, 25f)
			if (BuildConfigReader.DEBUG) {
				Logger3.debug(TAG, "getBitmapByUrl: spend time:" + (System.currentTimeMillis() - t) + "ms")
			}
			return resultBitmap
		} catch (exception: java.lang.Exception) {
			Logger3.error(TAG, "load url error ".plus(url), exception)
			// When the URL load or blur fails, the blur falls back to a snapshot of sourceView.
			return getBitmapByView(sourceView)
		}
	}

	private fun getBlurredBitmapByUrl(targetView: View, url: String?): Bitmap? {
		if (url == null || url.isEmpty()) {
			return null
		}
		val start = System.currentTimeMillis()
		return try {
			val blurredBitmap = loadImageByUrl(targetView, url)
			if (blurredBitmap.isRecycled) {
				// a recycled bitmap is not handled separately here
			}
			blurBitmap(targetView.context, blurredBitmap, 25f).apply {
				if (BuildConfigReader.DEBUG) {
					Logger3.debug(TAG, "getBitmapByUrl: spend time:" + (System.currentTimeMillis() - start) + "ms")
				}
			}
		} catch (_: Exception) {
			// Unlike getBitmapByUrl, any failure here yields null with no fallback and no log.
			null
		}
	}

	private fun getBitmapByView(view: View): Bitmap? {
		val t = System.currentTimeMillis()
		// view.width and view.height must be non-zero here, or createBitmap throws; showBlurBitmap
		// posts the source view before this runs so layout has had a chance to finish. The view is
		// drawn on the main thread, as the UI draws it; this thread waits for the snapshot.
		val createBitmap = Observable3.fromCallable {
			Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
		}.subscribeOn(MainThreadScheduler.mainThread()).blockingGet()
		val resultBitmap = blurBitmap(view.context, createBitmap, 25f)
		if (BuildConfigReader.DEBUG) {
			Logger3.debug(TAG, "getBitmapByView: spend time:" + (System.currentTimeMillis() - t) + "ms")
		}
		return resultBitmap
	}

	/**
	 * Blocks on submit().get(), so it must not be called on the main thread; it throws if loading
	 * fails, which callers catch.
	 */
	private fun loadImageByUrl(view: View, url: String?, skipMemoryCache: Boolean = false): Bitmap {
		val t = System.currentTimeMillis()
		val bitmap = Glide.with(view.context)
			.asBitmap()
			.centerCrop()
			.skipMemoryCache(skipMemoryCache)
			.load(url)
			.submit().get()
		if (BuildConfigReader.DEBUG) {
			Logger3.debug(TAG, "loadImageByUlr：spend time ${System.currentTimeMillis() - t}ms,$skipMemoryCache")
		}
		// A recycled bitmap can come from Glide's memory cache; retry once with the memory cache
		// skipped, and the skipMemoryCache flag stops any further retry.
		if (bitmap.isRecycled && !skipMemoryCache) {
			Logger3.error(TAG, "use bitmap is recycled, skip memory load.")
			return loadImageByUrl(view, url, true)
		}
		return bitmap
	}

	/**
	 * On ColorOS the stream errors right away and nothing is blurred; otherwise the view is
	 * emitted after a post so it has been laid out.
	 */
	private fun emitBlurSource(isColorOs: Boolean, sourceView: View, emitter: SingleEmitter<View?>) {
		if (isColorOs) {
			emitter.onError(Throwable("ColorOS is not support"))
		} else {
			if (BuildConfigReader.DEBUG) {
				Logger3.debug(TAG, "view start post")
			}
			sourceView.post {
				emitter.onSuccess(sourceView)
			}
		}
	}

	// Synchronized: from Android M on every call shares the one process RenderScript context,
	// which the cleanup below releases, so a concurrent call must not be using it then.
	@Synchronized
	fun blurBitmap(context: Context, image: Bitmap, radius: Float): Bitmap? {
		// Initialize variables to null for safe cleanup
		var rs: RenderScript? = null
		var elementU8: Element? = null
		var blur: ScriptIntrinsicBlur? = null
		var inputAllocation: Allocation? = null
		var outputAllocation: Allocation? = null
		var scaledBitmap: Bitmap? = null
		var outputBitmap: Bitmap? = null

		try {
			// 1. Scale the bitmap down on the CPU.
			scaledBitmap = Bitmap.createScaledBitmap(
				image,
				Math.round(image.width * downScale),
				Math.round(image.height * downScale),
				false
			)

			// 2. Create the output bitmap.
			outputBitmap = Bitmap.createBitmap(scaledBitmap)

			// 3. Initialize RenderScript and its components.
			rs = RenderScript.create(context)
			elementU8 = Element.U8_4(rs)
			blur = ScriptIntrinsicBlur.create(rs, elementU8)

			// 4. Set the blur radius. Max is 25.
			blur.setRadius(radius.coerceAtMost(25f))

			// 5. Create Allocations (RenderScript-managed memory).
			inputAllocation = Allocation.createFromBitmap(rs, scaledBitmap)
			// outputBitmap is a copy of scaledBitmap with the same size and config, so both
			// allocations match for forEach.
			outputAllocation = Allocation.createFromBitmap(rs, outputBitmap)

			// 6. Run the blur script.
			blur.setInput(inputAllocation)
			blur.forEach(outputAllocation)

			// 7. Copy the result from the Allocation to the Bitmap.
			outputAllocation.copyTo(outputBitmap)

			return outputBitmap

		} catch (e: Exception) {
			Logger3.error(TAG, "blurBitmap error!", e)
			// On failure the output is recycled before returning null, so callers only ever get a
			// usable bitmap or null.
			outputBitmap?.recycle()
			return null
		} finally {
			// 8. Release the RenderScript resources.
			try {
				outputAllocation?.destroy()
				inputAllocation?.destroy()

				// Destroy the intrinsic and element
				blur?.destroy()
				elementU8?.destroy()

				// Finally, de-initialize the RenderScript context
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					RenderScript.releaseAllContexts()
				} else {
					rs?.destroy() // Fallback for older APIs
				}

				// Recycle the scaled bitmap if it's different from the original.
				// The original 'image' bitmap is not recycled here.
				if (scaledBitmap != null && scaledBitmap != image && !scaledBitmap.isRecycled) {
					scaledBitmap.recycle()
				}
			} catch (cleanupException: Exception) {
				// Log any error during cleanup, but don't let it stop the return process.
				Logger3.error(TAG, "Error while cleaning up RenderScript resources", cleanupException)
			}
		}
	}

	suspend fun getBitmap(context: Context, url: String): Bitmap {
		return withContext(DispatcherProvider2.IO) {
			return@withContext Glide.with(context)
				.asBitmap()
				.fitCenter()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.load(url)
				.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
				.get()
		}
	}


	/**
	 * @param sourceView 源view
	 * @param destView 这个view背景变成了blur后的图
	 */
	fun showBlurBitmap(sourceView: View, destView: View, url: String? = null): Disposable2 {
		// Read once here so the emitter and the error handler see the same value.
		val isColorOs = DeviceUtil.isColorOS()
		val disposable = Observable3.create<View> { emitter ->
			emitBlurSource(isColorOs, sourceView, emitter)
		}.observeOn(IoThreadScheduler.io())
			.map { view ->
				return@map getBitmapByUrl(
					view,
					destView,
					//使用原始大图
					url
				)
			}
			.observeOn(MainThreadScheduler.mainThread())
			.subscribe({
				if (it != null) {
					val mutableBitmap = it
					mutableBitmap.let {
						destView.background = BitmapDrawable(destView.resources, it)
					}
				}
			}) {
				// An error on ColorOS is the expected unsupported path, so it is only logged as a
				// warning.
				if (isColorOs) {
					Logger3.warn(TAG, "ColorOS is not support")
				} else {
					Logger3.error(TAG, "showBlurBitmap error!!", it)
				}
			}
		return object : Disposable2 {
			override fun dispose() = disposable.dispose()
			override fun isDisposed() = disposable.isDisposed
		}
	}

	fun showBlurBitmap(
		destView: View,
		url: String?,
		defaultImg: Int,
		coroutineScope: CoroutineScope
	) {
		coroutineScope.launchInDispatcher(DispatcherProvider2.IO) {
			// Blank URLs fall back to the defaultImg resource; either way the bitmap stays null if
			// nothing can be produced, and the background is then left unchanged.
			val bitmap = if (url.isNullOrBlank()) {
				val bitmapOrg = ResourceHelper.instance.drawableToBitmap(defaultImg)
				if (bitmapOrg != null) {
					blurBitmap(destView.context, bitmapOrg, 25f)
				} else {
					null
				}
			} else {
				BlurBitmapUtil.getBlurredBitmapByUrl(destView, url)
			}
			// The background must be set on the main thread, after the IO work has finished.
			launchInDispatcher(DispatcherProvider2.Main) {
				if (bitmap != null)
					destView.background = BitmapDrawable(destView.resources, bitmap)
			}
		}
	}

	/**
	 * Scale applied before blurring; a 1000x500 image is blurred at 400x200, so the result is
	 * smaller than the source and the effective blur is wider once stretched back.
	 */
	private const val downScale = 0.4f
}
