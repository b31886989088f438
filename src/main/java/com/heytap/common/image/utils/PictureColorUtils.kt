package com.heytap.common.image.utils

import com.heytap.common.image.ImageManager
import com.heytap.common.image.transformation.getImageThemeColor
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.Logger3
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 通过一个URL获得一个主题色Color tint（颜色强色）
 */
object PictureColorUtils{
    private const val TAG = "PictureColorUtils"

    /**
     * Default saturation and brightness passed as the second and third weights to
     * getImageThemeColor.
     */
    private val DEFAULT_S = 0.3f
    private val DEFAULT_B = 0.6f
    const val INTRODUCTION_COLOR_S = 0.6f
    const val INTRODUCTION_COLOR_B = 0.4f

    /**
     * 标识是否正在执行color tint获取的任务
     */
    private val isTaskRunning = AtomicBoolean(false)

    /**
     * 获取一个URL对应颜色的Color Tint
     *
     * @param coverImageUrl 网络图片的URL
     * @param s HSV里面的S（色彩饱和度），有一个默认值
     * @param b HSV里面的B（明亮度），有一个默认值
     * @return 如果传入的图片URL，解析成Bitmap失败的话会返回Color.TRANSPARENT值
     */
    suspend fun fetchColorTint(
        coverImageUrl: String,
        s: Float? = DEFAULT_S,
        b: Float? = DEFAULT_B,
        isCancel: Boolean? = true
    ): Int {
        // With isCancel true, a call made while another is running returns 0 at once; the flag is
        // claimed in one atomic step, so only one caller can pass.
        if (isCancel == true) {
            if (!isTaskRunning.compareAndSet(false, true)) {
                Logger3.info(TAG, "任务正在执行，跳过获取颜色。")
                return 0
            }
        }

        // Runs on the io dispatcher because the bitmap load below blocks.
        return CoroutineBuilders.withContext(DispatcherProvider2.io) {
            try {
                val colorTint = takeUrlColorTint(coverImageUrl, s, b)
                Logger3.info(TAG, "获取的颜色值colorTint：$colorTint, 透明色的色值：${0}")
                if (colorTint != 0) {
                    return@withContext colorTint

                } else {
                    return@withContext 0
                }
            } catch (e: Exception) {
                Logger3.error(TAG, "获取颜色时发生错误: ${e.message}")
                return@withContext 0
            } finally {
                // Cleared only by calls with isCancel true, which are the ones that set the flag.
                if (isCancel == true) {
                    isTaskRunning.set(false)
                }
            }
        }
    }


    /**
     * 获取URL图片的主题色ColorTint
     *
     * @param url 网路图片的URL
     * @param s HSV里面的S（色彩饱和度），有一个默认值
     * @param b HSV里面的B（明亮度），有一个默认值
     * @return 获取失败会返回 [Color.TRANSPARENT]
     */
    suspend fun takeUrlColorTint(url: String, s: Float? = DEFAULT_S, b: Float? = DEFAULT_B): Int {
        val context = ContextListenerHub.instance.getContext()
        val colorTint = try {
            // Samples the image at 100x100 before finding the theme color; blockingGet suspends
            // nothing and blocks the thread.
            val bitmap = ImageManager.getInstance().loadSampleBitmapImage(context, url, 100, 100).blockingGet()
            // First weight is always 0; null s or b fall back to the defaults.
            bitmap.getImageThemeColor(imageURL = url, weight = floatArrayOf(0f, s ?: DEFAULT_S, b ?: DEFAULT_B))
        } catch (e: Exception) {
            Logger3.error(TAG, "takeUrlColorTint error, ${e.message}")
            0
        }
        return colorTint
    }
}
