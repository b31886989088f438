/*
 * Builds identification data for outgoing requests: a cached user-agent string and a key-to-value
 * parameter map that can be serialised, encrypted and prefixed for a header. One process-wide
 * instance from getInstance holds the optional ParamProvider, the application label, cached screen
 * strings and the cached user agent. collectParams merges provider overrides with computed
 * defaults, collectParamsV2 and collectParamsV3 stamp a version marker on that map, and
 * encodeParams, encryptParams and encodeWithDefaultIds serialise the V3 map and hand it to
 * encryptWithV3Key. Set the provider and label before collecting, since each collection reads them
 * at that moment.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.heytap.browser.tools.PrivateConstants;
import com.heytap.browser.tools.SystemFeature;
import com.heytap.browser.tools.util.AppUtils;
import com.heytap.browser.tools.util.BoardUtil;
import com.heytap.browser.tools.util.BuuidUtil;
import com.heytap.browser.tools.util.CipherUtil;
import com.heytap.browser.tools.util.DeviceUtil;
import com.heytap.browser.tools.util.HeytapIdUtil;
import com.heytap.browser.tools.util.IdentityUtil;
import com.heytap.browser.tools.util.KKUAUtil;
import com.heytap.browser.tools.util.LocalIdGenerator;
import com.heytap.browser.tools.util.NetworkUtils;
import com.heytap.browser.tools.util.ScreenUtils;
import com.heytap.browser.tools.util.SystemPropertiesReflect;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class KkUserAgent {

  public static final String HEADER_UA = "X-KKBrowser-UA";

  public static final String HEADER_UA_V2 = "X-KKBrowser-UA-V2";

  public static final String HEADER_UA_V3 = "X-KKBrowser-UA-V3";

  public static final String HEADER_SEARCH_PARAMS = "X-Search-Params";

  /**
   * Becomes the AL value unless the provider overrides it; setAppLabel ignores null, so it never
   * becomes null.
   */
  private String appLabel = "DEFAULT";
  /**
   * Result of getUserAgent, left null until a call finds a non-empty uuid.
   */
  private String userAgent;

  /**
   * Filled in order with the OS, locale and model alias, the app name, the app version name and
   * the uuid.
   */
  private final static String USER_AGENT_FORMAT =
    "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/537.36 "
      + "(KHTML, like Gecko) Version/4.0 "
      + "Mobile Safari/537.36 %s/%s "
      + "uuid/%s";

  private static final String TAG = "Identity";

  /**
   * volatile so the double-checked locking in getInstance publishes a fully constructed object.
   */
  private static volatile KkUserAgent instance = null;

  private static String cachedOperator = null;

  private boolean debugEnabled = false;

  /**
   * Holds the computed "pixel" and "density" strings so screen metrics are read once per instance;
   * an empty entry is recomputed.
   */
  private final Map<String, String> paramCache = new HashMap<>(6);

  private ParamProvider paramProvider;

  private boolean initialized = false;

  /**
   * When false, setParamProvider keeps a provider that is already set.
   */
  private boolean overrideAllowed = true;

  private KkUserAgent() {
  }

  /**
   * Assembles an alias such as "13; en-gb; MODEL Build/ID" from the release, the language plus
   * lowercased country, the model, and " Build/" with the id only when Build.ID is non-empty. A
   * locale with no country gives "" from getCountry, not null, so the alias reads "en-".
   */
  private static String buildUserAgent(Context ctx, String appName, String uuid) {
    Locale locale = Locale.getDefault();
    StringBuilder buffer = new StringBuilder();
    buffer.append(Build.VERSION.RELEASE);
    buffer.append("; ");
    String language = locale.getLanguage();
    if (null != language) {
      buffer.append(language);
      String country = locale.getCountry();
      if (null != country) {
        buffer.append("-");
        buffer.append(country.toLowerCase());
      }
    } else {
      buffer.append("en");
    }
    buffer.append("; ");
    buffer.append(Build.MODEL);
    String id = Build.ID;
    if (id.length() > 0) {
      buffer.append(" Build/");
      buffer.append(id);
    }
    String alias = buffer.toString();
    return String.format(USER_AGENT_FORMAT, alias, appName, AppUtils
        .getVersionName(ctx),
      uuid);
  }

  private String getScreenSizeDp(Context ctx) {
    String screenSize = paramCache.get("density");
    if (TextUtils.isEmpty(screenSize)) {
      float density = ctx.getResources().getDisplayMetrics().density;

      int[] sc = ScreenUtils.getScreenSize(ctx);
      // Pixels divided by density and rounded: 1080 by 2400 at density 3.0 gives "360*800".
      screenSize = Math.round(sc[0] / density) + "*" + Math.round(sc[1] / density);
      paramCache.put("density", screenSize);
    }
    return screenSize;
  }

  public static KkUserAgent getInstance() {
    if (instance == null) {
      synchronized (KkUserAgent.class) {
        if (instance == null) {
          instance = new KkUserAgent();
        }
      }
    }
    return instance;
  }

  /**
   * Returns "unknown Operator" for a null ctx, when both checks are false, or when a
   * SecurityException is thrown; the first check that passes wins.
   */
  private String getOperatorName(Context ctx) {
    String name = "unknown Operator";
    if (ctx == null) {
      return name;
    }
    try {
      if (SystemFeature.F(ctx)) {
        name = "China Unicom Operator";
      } else {
        if (SystemFeature.E(ctx)) {
          name = "China Telecom Operator";
        }
      }
    } catch (SecurityException ignore) {
    }
    return name;
  }

  /**
   * Raw pixel dimensions, for example "1080*2400", cached under "pixel".
   */
  private String getPixelSize(Context ctx) {
    String pixel = paramCache.get("pixel");
    if (TextUtils.isEmpty(pixel)) {
      int[] sc = ScreenUtils.getScreenSize(ctx);
      pixel = sc[0] + "*" + sc[1];
      paramCache.put("pixel", pixel);
    }
    return pixel;
  }

  /**
   * Passes a null key name to the V3 lookup.
   */
  public final Pair<String, String> encryptWithDefaultKey(byte[] data) {
    return encryptWithV3Key(data, null);
  }

  /**
   * Returns ("", "") when the lookup finds nothing; otherwise the key text paired with the header
   * value, which is a fixed prefix, 32 hex characters of the 16-byte block, the key id via
   * int2Len2String, and the Base64 ciphertext.
   */
  public final Pair<String, String> encryptWithV3Key(byte[] data, String key) {
    Pair<Integer, String> v3KeyForKKUA = PrivateConstants.getV3KeyForKKUA(key);
    if (v3KeyForKKUA == null) {
      return new Pair<>("", "");
    }
    // Block layout at encryption time: bytes 0-7 hold a random long, 8-11 stay zero, 12-15 hold an
    // int from 0 to 15.
    byte[] nonceAndCounter = new byte[16];
    byte[] nonce = CipherUtil.longToByteArray(new Random().nextLong());
    byte[] counter = CipherUtil.intToByteArray(new Random().nextInt(16));
    System.arraycopy(nonce, 0, nonceAndCounter, 0, 8);
    System.arraycopy(counter, 0, nonceAndCounter, 12, 4);
    Logger.log(TAG, "nonceAndCounter: %s", CipherUtil.bytesToHexString(nonceAndCounter));

    // AES in CTR mode runs over data with the block exactly as it stands here, before any
    // timestamp bytes are written.
    byte[] encryptBytesAESWithCTR =
      CipherUtil.encryptBytesAESWithCTR(data, v3KeyForKKUA.second.getBytes(),
        nonceAndCounter, 1);

    // After encryption, bytes 8-14 get timestamp bytes 1-7, then bytes 8-9 get timestamp bytes
    // 5-6, so only the emitted hex changes and bytes 12-14 no longer hold the counter's values.
    byte[] nanoToByteArray = CipherUtil.longToByteArray(System.currentTimeMillis());
    System.arraycopy(nanoToByteArray, 1, nonceAndCounter, 8, 7);
    System.arraycopy(nanoToByteArray, 5, nonceAndCounter, 8, 2);

    String kkua = "KPDBC0CEA02950C92D5AB2D4A1558A1F"
      + CipherUtil.bytesToHexString(nonceAndCounter)
      + CipherUtil.int2Len2String(v3KeyForKKUA.first)
      + Base64.encodeToString(encryptBytesAESWithCTR, 11);
    return new Pair<>(v3KeyForKKUA.second, kkua);
  }

  /**
   * For each fixed key, a value placed by provider.fillParams wins, otherwise a computed default
   * is used. Removing the key from map as it goes means the closing loop adds only keys that no
   * block handled. Most fixed keys are always put, even when the default is null; UUID and the
   * provider-only IV, GL, AREA, REV, NS and DPR are put only when non-empty.
   */
  public Map<KKUAUtil.Key, String> collectParams(Context ctx, boolean needLog) {
    Map<KKUAUtil.Key, String> ret = new HashMap<>();
    Map<KKUAUtil.Key, String> map = new HashMap<>();
    ParamProvider provider = paramProvider;
    if (provider != null) {
      // fillParams fills the scratch map before any default is computed, so its entries act as
      // overrides.
      provider.fillParams(map);
    }

    // ---- 固有的参数 ---- //

    {
      // Browser Version
      KKUAUtil.Key key = KKUAUtil.Key.BV;
      String value = map.remove(key);
      ret.put(key, value == null ? AppUtils.getVersionName(ctx) : value);
    }
    {
      // Browser Version Code
      KKUAUtil.Key key = KKUAUtil.Key.BVC;
      String value = map.remove(key);
      ret.put(key, value == null ? String.valueOf(AppUtils.getClientVersionCode(ctx)) : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.BC;
      String value = map.remove(key);
      ret.put(key, value == null ? DeviceUtil.getPhoneBrand(ctx) : value);
    }
    {
      // Device Version
      KKUAUtil.Key key = KKUAUtil.Key.DV;
      String value = map.remove(key);
      ret.put(key, value == null ? Build.MODEL : value);
    }
    {
      // OS Version
      KKUAUtil.Key key = KKUAUtil.Key.OV;
      String value = map.remove(key);
      ret.put(key, value == null ? "Android" + Build.VERSION.RELEASE : value);
    }
    {
      // ColorOS Version
      KKUAUtil.Key key = KKUAUtil.Key.COV;
      String value = map.remove(key);
      ret.put(key, value == null ? SystemFeature.d(ctx) : value);
    }
    {
      // ColorOS Version Code
      KKUAUtil.Key key = KKUAUtil.Key.COVC;
      String value = map.remove(key);
      ret.put(key, value == null ? String.valueOf(SystemFeature.b(ctx)) : value);
    }
    {
      // ROM Version
      KKUAUtil.Key key = KKUAUtil.Key.RV;
      String value = map.remove(key);
      ret.put(key, value == null ? Build.DISPLAY : value);
    }
    {
      // Physical Pixel
      KKUAUtil.Key key = KKUAUtil.Key.PI;
      String value = map.remove(key);
      ret.put(key, value == null ? getPixelSize(ctx) : value);
    }
    {
      // Screen Size
      KKUAUtil.Key key = KKUAUtil.Key.SS;
      String value = map.remove(key);
      ret.put(key, value == null ? getScreenSizeDp(ctx) : value);
    }
    {
      // Network Type
      KKUAUtil.Key key = KKUAUtil.Key.NT;
      String value = map.remove(key);
      ret.put(key, value == null ? NetworkUtils.getNetTypeName(ctx) : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.MP;
      String value = map.remove(key);
      ret.put(key, value == null ? getPlaceholder(ctx) : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.MPO;
      String value = map.remove(key);
      ret.put(key, value == null ? getOperatorName(ctx) : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.R;
      String value = map.remove(key);
      ret.put(key, value == null ? DeviceUtil.getRegion(ctx) : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.BR;
      String value = map.remove(key);
      ret.put(key, value == null ? getBoard() : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.OUID;
      String value = map.remove(key);
      ret.put(key, value == null ? HeytapIdUtil.getHeytapId(ctx, 1) : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.DUID;
      String value = map.remove(key);
      ret.put(key, value == null ? HeytapIdUtil.getHeytapId(ctx, 2) : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.OUID_STATUS;
      String value = map.remove(key);
      ret.put(key, value == null ? HeytapIdUtil.getOUIDStatusByHeytapId(ctx) : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.BUUID;
      String value = map.remove(key);
      ret.put(key, value == null ? BuuidUtil.getBuuid() : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.PKG;
      String value = map.remove(key);
      ret.put(key, value == null ? ctx.getPackageName() : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.UUID;
      String value = map.remove(key);
      // UUID is left out when neither the override nor IdentityUtil gives a non-empty value.
      value = value != null ? value : IdentityUtil.getUuid(ctx);
      if (isNotEmpty(value)) {
        ret.put(key, value);
      }
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.AL;
      String value = map.remove(key);
      ret.put(key, value == null ? appLabel : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.AVL;
      String value = map.remove(key);
      ret.put(key, value == null ? String.valueOf(Build.VERSION.SDK_INT) : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.CA;
      String value = map.remove(key);
      ret.put(key, value == null ? AppUtils.getCpuArch() : value);
    }
    {
      KKUAUtil.Key key = KKUAUtil.Key.DT;
      String value = map.remove(key);
      ret.put(key, value == null ? String.valueOf(DeviceUtil.getDeviceType(ctx)) : value);
    }

    // ---- 可选的参数 ---- //
    if (provider != null) {
      {
        // These keys are computed only when a provider exists; without one, only SL is filled.
        KKUAUtil.Key key = KKUAUtil.Key.OP_ACCOUNT;
        String value = map.remove(key);
        ret.put(key, value == null ? provider.getOperatorAccount(ctx) : value);
      }
      {
        KKUAUtil.Key key = KKUAUtil.Key.NM;
        String value = map.remove(key);
        ret.put(key, value == null ? (provider.isNightMode(ctx) ? "1" : "0") : value);
      }
      {
        KKUAUtil.Key key = KKUAUtil.Key.IM;
        String value = map.remove(key);
        ret.put(key, value == null ? (provider.isInternational(ctx) ? "1" : "0") : value);
      }
      {
        KKUAUtil.Key key = KKUAUtil.Key.SL;
        String value = map.remove(key);
        if (value == null) {
          value = provider.getSimLocale(ctx);
          // An empty or null SIM locale from the provider falls back to the persist.sys.locale
          // property.
          if (value == null || value.length() == 0) {
            value = SystemPropertiesReflect.get("persist.sys.locale");
          }
        }
        ret.put(key, value);
      }
      {
        KKUAUtil.Key key = KKUAUtil.Key.IV;
        String value = map.remove(key);
        value = value != null ? value : provider.getVectorId(ctx);
        if (isNotEmpty(value)) {
          ret.put(key, value);
        }
      }
      {
        KKUAUtil.Key key = KKUAUtil.Key.GL;
        String value = map.remove(key);
        // Longitude and latitude are joined with "-" using Locale.US, so 116.4 and 39.9 give
        // "116.4-39.9"; the result is never empty, so GL is always put when computed.
        value = value != null ? value
          : String.format(Locale.US, "%s-%s", provider.getLongitude(ctx),
            provider.getLatitude(ctx));
        if (isNotEmpty(value)) {
          ret.put(key, value);
        }
      }
      {
        KKUAUtil.Key key = KKUAUtil.Key.AREA;
        String value = map.remove(key);
        value = value != null ? value : provider.getArea(ctx);
        if (isNotEmpty(value)) {
          ret.put(key, value);
        }
      }
      {
        KKUAUtil.Key key = KKUAUtil.Key.REV;
        String value = map.remove(key);
        value = value != null ? value : provider.getRegionVersion(ctx);
        if (isNotEmpty(value)) {
          ret.put(key, value);
        }
      }
      {
        KKUAUtil.Key key = KKUAUtil.Key.NS;
        String value = map.remove(key);
        value = value != null ? value : provider.getNetworkSource(ctx);
        if (isNotEmpty(value)) {
          ret.put(key, value);
        }
      }
      {
        KKUAUtil.Key key = KKUAUtil.Key.DPR;
        String value = map.remove(key);
        // String.valueOf of a boolean is always "true" or "false", so DPR is always put.
        value = value != null ? value : String.valueOf(provider.isHighDpr(ctx));
        if (isNotEmpty(value)) {
          ret.put(key, value);
        }
      }

    } else {
      KKUAUtil.Key key = KKUAUtil.Key.SL;
      String value = map.remove(key);
      // With no provider the scratch map stays empty, so SL always comes from the property here.
      ret.put(key, value == null ? SystemPropertiesReflect.get("persist.sys.locale") : value);
    }

    // ---- 填入扩展参数表中其余的键值对 ---- //
    if (!map.isEmpty()) {
      // Remaining provider entries with a non-null key and value are copied as they are; a KKV
      // entry here is later replaced by collectParamsV2 or collectParamsV3.
      for (KKUAUtil.Key key : map.keySet()) {
        if (key == null) {
          continue;
        }
        String remove = map.get(key);
        if (remove != null) {
          ret.put(key, remove);
        }
      }
    }

    return ret;
  }

  public void setAppLabel(String label) {
    if (label != null) {
      this.appLabel = label;
    }
  }

  /**
   * Overwrites KKV with "kkbyv2", replacing any value the provider supplied.
   */
  public Map<KKUAUtil.Key, String> collectParamsV2(Context ctx, boolean needLog) {
    Map<KKUAUtil.Key, String> map = collectParams(ctx, needLog);
    map.put(KKUAUtil.Key.KKV, "kkbyv2");
    return map;
  }

  private String getBoard() {
    return BoardUtil.getBoard();
  }

  private String getPlaceholder(Context ctx) {
    return "unknown";
  }

  private String getLocaleProperty() {
    return SystemPropertiesReflect.get(PropertyNames.LOCALE);
  }

  /**
   * Returns "" when no default key is found.
   */
  public final String encodeParams(Context ctx) {
    Map<KKUAUtil.Key, String> params = collectParamsV3(ctx);
    Pair<String, String> value = encryptWithDefaultKey(KKUAUtil.serialize(params));
    return value.second;
  }

  public final String encryptParams(Context ctx, String vKey) {
    Map<KKUAUtil.Key, String> params = collectParamsV3(ctx);
    Pair<String, String> value = encryptWithV3Key(KKUAUtil.serialize(params), vKey);
    return value.second;
  }

  /**
   * Stores map on the shared LocalIdGenerator instance before encoding; it stays set for every
   * later caller.
   */
  public final String encodeWithDefaultIds(Context ctx, Map<KKUAUtil.Key, String> map) {
    LocalIdGenerator.getInstance().defaultIds = map;
    return encodeParams(ctx);
  }

  public void setDebugEnabled(boolean enabled) {
    this.debugEnabled = enabled;
  }

  public Map<KKUAUtil.Key, String> collectParamsV3(Context ctx) {
    Map<KKUAUtil.Key, String> map = collectParams(ctx, false);
    map.put(KKUAUtil.Key.KKV, "kkbyv3");
    return map;
  }

  /**
   * Each entry becomes "KEY(value);" in HashMap order, for example BV=1.0 and PKG=a.b give
   * "BV(1.0);\nPKG(a.b);\n".
   */
  public final String toParamString(Context ctx) {
    Map<KKUAUtil.Key, String> params = collectParamsV3(ctx);
    StringBuilder builder = new StringBuilder();
    for (Map.Entry<KKUAUtil.Key, String> entry : params.entrySet()) {
      builder.append(entry.getKey())
        .append("(")
        .append(entry.getValue())
        .append(");");
    }
    // trim runs before the replacement, so the result ends with ";\n"; semicolons inside values
    // also get a line break.
    return builder.toString().trim().replaceAll(";", ";\n");
  }

  private static boolean isNotEmpty(CharSequence input) {
    return input != null && input.length() > 0;
  }

  /**
   * Builds a fresh string on each call until a non-empty uuid appears, then caches it; once
   * cached, appName is no longer read.
   */
  public final String getUserAgent(Context ctx, String appName) {
    if (!isNotEmpty(userAgent)) {
      String uuid = IdentityUtil.getUuid(ctx);
      if (!isNotEmpty(uuid)) {
        // Without a uuid the result is returned uncached and the debug log is skipped.
        return buildUserAgent(ctx, appName, uuid);
      }
      userAgent = buildUserAgent(ctx, appName, uuid);
    }
    if (debugEnabled) {
      Logger.log(TAG, "UserAgent: %s", userAgent);
    }
    return userAgent;
  }

  /**
   * The first assignment always succeeds; after that, any replacement, null included, is ignored
   * while overrideAllowed is false.
   */
  public void setParamProvider(ParamProvider provider) {
    if (paramProvider != null && !overrideAllowed) {
      return;
    }
    this.paramProvider = provider;
  }

  public void setOverrideAllowed(boolean allowed) {
    this.overrideAllowed = allowed;
  }

  /**
   * Supplies values for collectParams; entries from fillParams override any computed key and may
   * add extra keys, and the other methods run only when fillParams left the matching key unset.
   */
  public interface ParamProvider {

    boolean isNightMode(Context ctx);

    boolean isInternational(Context ctx);

    String getSimLocale(Context ctx);

    String getOperatorAccount(Context ctx);

    String getVectorId(Context ctx);

    double getLongitude(Context ctx);

    double getLatitude(Context ctx);

    String getArea(Context ctx);

    String getRegionVersion(Context ctx);

    String getNetworkSource(Context ctx);

    boolean isHighDpr(Context ctx);

    void fillParams(Map<KKUAUtil.Key, String> params);

  }

}
