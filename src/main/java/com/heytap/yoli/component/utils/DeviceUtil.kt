package com.heytap.yoli.component.utils

import android.Manifest
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import com.dalreren.perftest.ContextListenerHub
import java.util.Locale

/**
 * What kind of device the app runs on: its brand family, form factor and UI mode. Brands are read
 * from the build's brand and manufacturer; the form factor and UI mode from the app's resources.
 */
object DeviceUtil {

    /** The maker's own brands (the phones the app ships on). */
    private val OWN_BRANDS = setOf("oppo", "oneplus", "realme", "oplus")
    private val VIVO_BRANDS = setOf("vivo", "iqoo")
    private val XIAOMI_BRANDS = setOf("xiaomi", "redmi", "poco")

    private const val TABLET_MIN_WIDTH_DP = 600

    private val appContext: Context
        get() = ContextListenerHub.getInstance().appContext

    private fun brandIn(brands: Set<String>): Boolean {
        return Build.BRAND.lowercase(Locale.ROOT) in brands ||
            Build.MANUFACTURER.lowercase(Locale.ROOT) in brands
    }

    /** A phone of the maker's own brands. */
    @JvmStatic
    fun isOwnBrand(): Boolean = brandIn(OWN_BRANDS)

    /** A vivo-family device. */
    @JvmStatic
    fun isVivoBrand(): Boolean = brandIn(VIVO_BRANDS)

    /** A Xiaomi-family device. */
    @JvmStatic
    fun isXiaomiBrand(): Boolean = brandIn(XIAOMI_BRANDS)

    @JvmStatic
    fun isBrandDevice(): Boolean = isOwnBrand()

    @JvmStatic
    fun isOplusDevice(): Boolean = isOwnBrand()

    /** The own-brand system shows the media-style notification with its own controls. */
    @JvmStatic
    fun isPlat(): Boolean = isOwnBrand()

    /** Own-brand devices identify themselves by their push register id, others by the device id. */
    @JvmStatic
    fun preferRegisterId(): Boolean = isOwnBrand()

    /** Feedback and customer service are offered on own-brand devices only. */
    @JvmStatic
    fun isSupportedDevice(): Boolean = isOwnBrand()

    /** The system asks for permissions itself on own-brand devices. */
    @JvmStatic
    fun isDeviceSupported(context: Context?): Boolean = isOwnBrand()

    /** The phone maker's own system runs on its own-brand phones. */
    @JvmStatic
    fun isColorOS(): Boolean = isOwnBrand()

    /** The app is built for the mainland market: any other device region counts as overseas. */
    @JvmStatic
    fun isOverseas(): Boolean {
        val country = appContext.resources.configuration.locales[0]?.country ?: Locale.getDefault().country
        return country.isNotEmpty() && !country.equals("CN", ignoreCase = true)
    }

    @JvmStatic
    fun isTablet(): Boolean =
        appContext.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    @JvmStatic
    fun isPad(): Boolean = isTablet()

    @JvmStatic
    fun isNightMode(): Boolean =
        (appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    private fun currentModeType(): Int {
        val manager = appContext.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return manager?.currentModeType ?: Configuration.UI_MODE_TYPE_NORMAL
    }

    @JvmStatic
    fun isTvDevice(): Boolean = currentModeType() == Configuration.UI_MODE_TYPE_TELEVISION

    @JvmStatic
    fun isCarDevice(): Boolean = currentModeType() == Configuration.UI_MODE_TYPE_CAR

    /** Whether the app may read and write shared storage. */
    @JvmStatic
    fun isPhoneHasStoragePermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return android.os.Environment.isExternalStorageManager() ||
                context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}
