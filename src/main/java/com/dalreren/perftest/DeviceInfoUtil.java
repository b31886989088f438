/*
 * Collects device and system details, mostly as strings for reporting: OS and ROM versions,
 * region, language, brand, carrier, screen class and hardware features. Most values come from
 * system properties read through SystemPropertiesHelper with keys from DeviceInfoKeys, from
 * android.os.Build, or from PackageManager feature checks, and several checks are first gated by
 * FeatureGate. Most failures are caught, logged through AppLogger under TAG and turned into a
 * fallback value instead of being thrown. The only mutable state is the device name, which is
 * fetched by reflection and then cached in a static field.
 */
package com.dalreren.perftest;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Objects;

/**
 * 支持获取硬件信息
 */
public class DeviceInfoUtil {
    public static final String TAG = "UCDeviceInfoUtil";

    public static final String UNKNOWN_VALUE = "";

    public static final String BLANK_VALUE = "";

    /**
     * Returned by getManufacturerOrBrand when neither brand nor manufacturer is usable, and by
     * sanitizeString for null input.
     */
    public static final String DEFAULT_VALUE = "0";

    public static final String CPU_INFO_PATH = "/proc/cpuinfo";
    public static final String NULL_CONTEXT_MESSAGE = "context is null.";
    /**
     * Name, type and package used by getLanguageTag to look up the language string resource by
     * name.
     */
    private static final String LANGUAGE_RESOURCE_NAME = "language_values_exam";
    private static final String RESOURCE_TYPE_STRING = "string";
    private static final String RESOURCE_PACKAGE = "oplus";
    private static final String EMPTY_STRING = "";

    /**
     * Set by the first getDeviceName call that yields a non-empty name, and returned by later
     * calls without another reflective lookup.
     */
    private static String cachedDeviceName;

    public static boolean isFeatureSupported(Context context) {
        // A null context gives false instead of a NullPointerException.
        if (context == null) {
            return false;
        }
        return context.getPackageManager()
                .hasSystemFeature(
                        StringXorUtils.xorWithKey("", 8));
    }

    private static String getSystemPropertyValue() {
        String value = SystemPropertiesHelper.get(DeviceInfoKeys.getRegionFallbackKey(), BLANK_VALUE);

        if (BLANK_VALUE.equalsIgnoreCase(value)) {
            return UNKNOWN_VALUE;
        }
        return value;
    }

    /**
     * 获取系统版本号
     */
    public static String getOsVersionName() {
        String value = BLANK_VALUE;

        // Version codes of 22 and above read the newer OS version key, and lower codes read the
        // legacy key; for example, a code of 21 takes the legacy branch.
        if (OsVersion.getVersionCode() >= 22) {
            value = SystemPropertiesHelper.get(DeviceInfoKeys.getOsVersionKey(), BLANK_VALUE);
        } else {
            value = SystemPropertiesHelper.get(DeviceInfoKeys.getLegacyOsVersionKey(), BLANK_VALUE);
        }

        if (BLANK_VALUE.equalsIgnoreCase(value)) {
            return UNKNOWN_VALUE;
        }
        return value;
    }


    /**
     * 获取设备名称
     * 调用系统接口获取
     */
    public static String getDeviceName(Context context) {
        // An empty or missing cached name falls through, so the lookup is retried on every call
        // until it yields something non-empty.
        if (!TextUtils.isEmpty(cachedDeviceName)) {
            return cachedDeviceName;
        }

        try {
            // Invokes getDeviceName with the context on the class that DeviceInfoKeys names,
            // through ReflectHelper; a missing class or method, or a result that is not a String,
            // ends up in the catch.
            String name = (String) ReflectHelper.on(DeviceInfoKeys.getDeviceNameClass())
                    .call("getDeviceName", context)
                    .get();
            cachedDeviceName = StringUtils2.truncate(name, 100);
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
            // Nothing is cached on failure, so the next call tries the reflective lookup again.
            return BLANK_VALUE;
        }
        return cachedDeviceName;
    }

    /**
     * 获取设备的折叠机模式
     */
    public static String getFoldingMode(Context context) {
        // A null context throws inside the try and is logged, and an unset setting also leaves
        // null, so both cases return BLANK_VALUE.
        String foldingMode = null;
        try {
            ContentResolver cr = context.getContentResolver();
            foldingMode = Settings.Global.getString(cr, "oplus_system_folding_mode");
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());

        }
        return foldingMode == null ? BLANK_VALUE : foldingMode;
    }

    /**
     * 统一处理字符串，截取前15个字符，并进行url编码
     */
    public static String urlEncodeTruncated(String dealString) {
        // Null or empty input goes straight to UNKNOWN_VALUE. Truncation comes before encoding, so
        // the result can be longer than 15 characters: a 20-character input keeps its first 15,
        // and each space among them becomes '+'.
        if (!TextUtils.isEmpty(dealString)) {
            if (dealString.length() > 15) {
                dealString = dealString.substring(0, 15);
            }
            try {
                return URLEncoder.encode(dealString, "UTF-8");
            } catch (Exception e) {
                AppLogger.log(TAG, e.toString());
            }
        }
        return UNKNOWN_VALUE;
    }

    /**
     * 获取本地的国家语言环境及代号
     * 格式为：zh-CN
     */
    public static String getLanguageTag() {
        String languageTag;
        if (BuildVariant.isAlternate) {
            languageTag = "";
        } else {
            languageTag = "";
        }

        if (FeatureGate.isLanguageTagEnabled()) {
            // From version code 24, the tag comes from a string resource looked up by name in
            // RESOURCE_PACKAGE; below that, it is rebuilt from the default Locale.
            if (OsVersion.getVersionCode() >= 24) {
                // requireNonNull sits outside the try, so a missing application context throws
                // NullPointerException with NULL_CONTEXT_MESSAGE instead of being logged.
                Context context = Objects.requireNonNull(AppContextHolder.getContext(), NULL_CONTEXT_MESSAGE);
                try {
                    int languageIdentifier = context.getResources().getIdentifier(
                            LANGUAGE_RESOURCE_NAME,
                            RESOURCE_TYPE_STRING,
                            RESOURCE_PACKAGE);
                    if (languageIdentifier != -1) {
                        languageTag = context.getResources().getString(languageIdentifier);
                    }
                } catch (Exception e) {
                    AppLogger.log(TAG, e.toString());
                }
            } else {
                // The default locale is round-tripped through its BCP 47 tag and rebuilt as
                // language-country; for example, a zh-Hans-CN locale gives zh-CN, because the
                // script part is dropped.
                String localeTag = Locale.getDefault().toLanguageTag();
                if (BLANK_VALUE.equalsIgnoreCase(localeTag)) {
                    languageTag = UNKNOWN_VALUE;
                } else {
                    Locale locale = Locale.forLanguageTag(localeTag);
                    languageTag = locale.getLanguage() + "-" + locale.getCountry();
                }
            }
        }
        // Logged on every call, including when the feature gate is off and the BuildVariant
        // default is returned unchanged.
        AppLogger.log(TAG, "languageTag:" + languageTag);
        return languageTag;
    }

    /**
     * 获取设备的品牌或者制造商
     * 两者中选取一个，优先使用品牌
     * 未识别时返回默认值
     */
    public static String getManufacturerOrBrand() {
        // A null Build.BRAND would throw inside the try, and that case is logged and gives
        // DEFAULT_VALUE.
        try {
            String manufacturerType = Build.MANUFACTURER;

            if (!TextUtils.isEmpty(manufacturerType)) {
                String brandType = Build.BRAND;
                // The brand is used only when its lower-cased form equals the default brand name.
                // Otherwise the manufacturer is used unless it reads "unknown" in any case, so
                // manufacturer "Unknown" with a different brand falls through to DEFAULT_VALUE. An
                // empty manufacturer skips both checks.
                if (brandType.toLowerCase().equals(BrandNames.getDefaultBrand())) {
                    return brandType;
                }
                if (!manufacturerType.equalsIgnoreCase("unknown")) {
                    return manufacturerType;
                }
            }

        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
        return DEFAULT_VALUE;
    }

    /**
     * 获取设备ROM版本
     */
    public static String getRomVersionInfo() {
        String romVersion = null;
        // The primary ROM key is read only when the extended-info gate is on; when the gate is
        // off, or the primary value is empty, the fallback key is read instead.
        if (FeatureGate.isExtendedInfoEnabled()) {
            romVersion = SystemPropertiesHelper.get(DeviceInfoKeys.getRomVersionKey(), BLANK_VALUE);
        }
        if (TextUtils.isEmpty(romVersion)) {
            romVersion = SystemPropertiesHelper.get(DeviceInfoKeys.getFallbackRomVersionKey(), BLANK_VALUE);
        }
        return StringUtils2.truncate(romVersion, 100);
    }

    /**
     * 从 TelePhoneManager 中获取运营商名称
     */
    public static String getCarrierName(Context context) {
        try {
            // A missing telephony service throws a NullPointerException that the catch logs,
            // giving UNKNOWN_VALUE; a present operator name is cut to 15 characters and
            // URL-encoded by urlEncodeTruncated.
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (!TextUtils.isEmpty(telephonyManager.getNetworkOperatorName())) {
                return urlEncodeTruncated(telephonyManager.getNetworkOperatorName());
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
        return UNKNOWN_VALUE;
    }

    /**
     * 获取用户设定的的区域
     */
    public static String getDeviceRegion() {
        // An empty value for the primary region key falls back to getSystemPropertyValue, which
        // reads the fallback region key.
        String deviceRegionKey = DeviceInfoKeys.getRegionKey();
        String regionValue = SystemPropertiesHelper.get(deviceRegionKey, UNKNOWN_VALUE);
        if (TextUtils.isEmpty(regionValue)) {
            regionValue = getSystemPropertyValue();
        } else if (!BLANK_VALUE.equalsIgnoreCase(regionValue)) {
            regionValue = regionValue;
        } else {
            regionValue = UNKNOWN_VALUE;
        }

        return regionValue;
    }

    /**
     * 校验输入值(url)
     * 若值为null 则替换为默认值
     * 若包含换行符，则将换行符去除
     * 若包含ascii控制字符及非ascii字符，则对整个字符串进行url编码
     */
    public static String sanitizeString(String input) {
        // Null input becomes DEFAULT_VALUE; every newline is then stripped, so "a\nb" becomes
        // "ab".
        if (input == null) {
            return DEFAULT_VALUE;
        }
        String sanitizedString = input.replace("\n", "");
        int length = sanitizedString.length();
        for (int i = 0; i < length; i++) {
            char c = sanitizedString.charAt(i);
            // Any character from 0x00 to 0x1F, including tab and carriage return since only
            // newlines were removed, or from 0x7F upward causes the whole string to be
            // URL-encoded; for example, "café" becomes "caf%C3%A9". If encoding throws, the scan
            // continues and the unencoded string is returned.
            if (c <= 0x1F || c >= 0x7F) {
                try {
                    return URLEncoder.encode(sanitizedString, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppLogger.log(TAG, e.toString());
                }
            }
        }
        return sanitizedString;
    }

    /**
     * 判断是否为大屏设备
     */
    public static boolean isLargeScreenDevice(Context context) {
        // With the extended-info gate off, every device reports false before the context is used.
        if (!FeatureGate.isExtendedInfoEnabled()) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();


        // Returns true at the first check that passes: the platform large-screen feature, then the
        // tablet feature config, then the fold feature config, the last two queried by reflection.
        if (packageManager.hasSystemFeature("oplus.feature.largescreen")) {
            return true;
        }

        // 平板为大屏
        if (hasFeatureConfig("oplus.hardware.type.tablet")) {
            return true;
        }

        //折叠屏为大屏
        if (hasFeatureConfig("oplus.hardware.type.fold")) {
            return true;
        }

        return false;
    }

    /**
     * 判断设备品牌是否为主品牌
     */
    public static boolean isMainBrand() {
        // Case-insensitive match against Build.BRAND, or against the ro.product.brand.sub
        // property; when that property is unset, the default brand name is compared instead.
        String brand = BrandNames.getMainBrand();
        return brand.equalsIgnoreCase(Build.BRAND)
                || brand.equalsIgnoreCase(
                SystemPropertiesHelper.get("ro.product.brand.sub", BrandNames.getDefaultBrand()));
    }

    /**
     * 是否为已知品牌
     */
    public static boolean isKnownDeviceBrand(Context context) {
        // True when the brand feature named by DeviceInfoKeys is declared, or when Build.BRAND
        // matches the known brand or "Kepler", ignoring case.
        String brand = BrandNames.getKnownBrand();
        PackageManager packageManager = context.getPackageManager();

        if (packageManager.hasSystemFeature(DeviceInfoKeys.getBrandFeature())) {
            return true;
        }

        if (brand.equalsIgnoreCase(Build.BRAND) || "Kepler".equalsIgnoreCase(Build.BRAND)) {
            return true;
        }
        return false;
    }

    /**
     * Gets the OplusFeatureConfigManager instance by reflection and asks it about the feature; any
     * reflective failure, including the class being absent on this platform, is logged and
     * reported as false.
     */
    public static boolean hasFeatureConfig(String feature) {
        try {
            Class<?> cls = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method method = cls.getMethod("getInstance");
            method.setAccessible(true);
            Object instance = method.invoke(cls);

            method = cls.getMethod("hasFeature", String.class);
            method.setAccessible(true);
            Object result = method.invoke(cls.cast(instance), feature);

            // Unboxing a null result throws NullPointerException, which the catch also turns into
            // false.
            return (boolean) result;
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }

        return false;
    }


   public static String getBrand() {
        return Build.BRAND;
    }



    /**
     * @return 构建时间
     */
    public static long getBuildTime() {
        return Build.TIME;
    }

    /**
     * @return 机型
     */
    public static String getModel() {
        return Build.MODEL;
    }


    /**
     * @return OS版本名称 返回值
     */
    public static String getOsReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return SDK版本号码
     */
    public static String getSdkVersion() {
        // SDK_INT as a decimal string; for example, 33 becomes "33".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * @return vendor版本号
     */
    public static String getVendorVersion() {
        return SystemPropertiesHelper.get(DeviceInfoKeys.getVendorVersionKey(), BLANK_VALUE);
    }

    /**
     * @return 产品信息
     */
    public static String getProductVersion() {
        return SystemPropertiesHelper.get(DeviceInfoKeys.getProductVersionKey(), BLANK_VALUE);
    }

    /**
     * @return 机型是否支持nfc功能
     */
    public static boolean hasNfcSupport(Context context) {
        // Without the NFC gate, the method reports no NFC support whatever the hardware has.
        if (FeatureGate.isNfcCheckEnabled()) {
            return context.getPackageManager().hasSystemFeature("android.hardware.nfc");
        }
        return false;
    }

}
