/*
 * Reads the device font scale and keeps an activity's Resources either following it or pinned at
 * the default scale, depending on AppSpStore.isFontSizeFollowSystem. getSystemFontScale queries
 * the system configuration. handleConfigChange reacts to configuration changes by storing the new
 * scale in a FontScaleListener and recreating the activity. getResources resets the scale when the
 * app does not follow the system.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.oplus.wrapper.app.IActivityManager
import com.oplus.wrapper.os.ServiceManager
import java.lang.reflect.InvocationTargetException

object FontScaleUtils {
    const val TAG = "FontScaleUtils"

    @JvmStatic
    fun getSystemFontScale(): Float {
        var fontScaleSystem = 1.0f
        // When OsdkUtils.checkSupport(33, 26, 1) is false the scale is read by reflection, and the
        // listed reflection failures are printed and leave the default 1.0f.
        if (!OsdkUtils.checkSupport(33, 26, 1)) {
            try {
                // 通过反射 ActivityManagerNative 读取系统配置
                val clazz = Class.forName("android.app.ActivityManagerNative")
                try {
                    val activityManagerNative = clazz.getMethod("getDefault").invoke(clazz)
                    if (activityManagerNative != null) {
                        val configuration = activityManagerNative.javaClass.getMethod("getConfiguration")
                            .invoke(activityManagerNative) as Configuration

                        fontScaleSystem = configuration.fontScale
                    }
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        } else {
            val asInterface = IActivityManager.Stub.asInterface(ServiceManager.getService(Context.ACTIVITY_SERVICE))
            fontScaleSystem = asInterface.configuration.fontScale
        }

        Logger3.d(TAG, "fontScaleSystem: $fontScaleSystem")
        return fontScaleSystem
    }


    @JvmStatic
    fun handleConfigChange(
        activity: FragmentActivity,
        newConfig: Configuration,
        fontScaleProxy: FontScaleListener
    ) {
        Logger3.d(TAG, "onConfigurationChanged，fontScale=${fontScaleProxy.getFontScale()}, newConfig.fontScale=${newConfig.fontScale}")
        // When not following the system, the scale is left alone and only the web theme is told
        // about the new configuration.
        if (!AppSpStore.isFontSizeFollowSystem()) {
            activity.resources
            H5ThemeHelper.notifyThemeChanged(
                activity,
                newConfig
            )
        } else if (newConfig.fontScale != fontScaleProxy.getFontScale()) {
            fontScaleProxy.setFontScale(newConfig.fontScale)
            setFontScale(activity.resources, newConfig.fontScale)
            // Recreation runs 200 ms later on the decor view's queue, after the current
            // configuration callback has returned.
            activity.window.decorView.postDelayed({
                recreateActivity(activity)
            }, 200)
        }
    }


    @JvmStatic
    private fun resetFontScale(resources: Resources) {
        val configuration = Configuration()
        // setToDefaults resets every field, so this replaces the whole configuration, not only
        // fontScale.
        configuration.setToDefaults()
        resources.updateConfiguration(
            configuration,
            resources.displayMetrics
        )
    }

    @JvmStatic
    private fun setFontScale(resources: Resources, fontScale: Float) {
        val configuration = resources.configuration
        configuration.fontScale = fontScale
        resources.updateConfiguration(
            configuration,
            resources.displayMetrics
        )
    }


    /**
     * 不跟随系统字体大小时，将字体缩放重置为默认
     */
    @JvmStatic
    fun getResources(resources: Resources): Resources {
        if (!AppSpStore.isFontSizeFollowSystem()) {
            // For example, a configured scale of 1.3 is reset to 1.0. The same Resources object is
            // returned, now changed.
            if (resources.configuration.fontScale != 1.0f) {
                resetFontScale(resources)
            }
        }
        return resources
    }

    @JvmStatic
    private fun recreateActivity(activity: FragmentActivity) {
        activity.recreate()
    }

}
