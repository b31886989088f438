package com.dalreren.perftest;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ContentUriHelper {

  /**
   * 生成content uri的query参数
   */
  public static String buildQueryString(Context context, String type,
      Map<String, Object> argMap) {
    StringBuffer stringBuffer = new StringBuffer("");
    StringBuffer otherParamsBf = new StringBuffer("");
    StringBuffer queryParamsBf = new StringBuffer("");
    // A null or empty map yields an empty string.
    if (argMap == null || argMap.size() <= 0) {
      return stringBuffer.toString();
    }

    String secret = null;
    for (Map.Entry<String, Object> entry : argMap.entrySet()) {

      String key = entry.getKey();
      String value = entry.getValue() == null ? null : entry.getValue().toString();
      // Null or empty values are dropped, so they appear in neither the plain query nor the
      // encrypted part.
      if (TextUtils.isEmpty(value)) {
        continue;
      }
      if ("secret".equals(key)) {
        secret = value;
      }

      // 这些参数明文放在query中，其余参数加密
      if ("enterId".equals(key) || "sgtp".equals(key) || "base_pkg".equals(key) || "path"
          .equals(key)
          || "tp".equals(key) || "oaps_version_name".equals(key) || "oaps_version_code".equals(
          key)) {

        // The first plain key gets "?" and later ones get "&", so enterId=5 then tp=x gives
        // "?enterId=5&tp=x".
        if (TextUtils.isEmpty(queryParamsBf)) {
          queryParamsBf.append("?");
        } else {
          queryParamsBf.append("&");
        }
        queryParamsBf.append(key + "=" + urlEncode(value));

      } else {
        if (!TextUtils.isEmpty(otherParamsBf)
            && otherParamsBf.charAt(otherParamsBf.length() - 1) != '?') {
          otherParamsBf.append("&");
        }
        otherParamsBf.append(key + "=" + urlEncode(value));
      }
    }
    // If every entry is a plain key, nothing is appended and the result is empty, because the
    // plain query is only added after an encrypted part.
    if (!TextUtils.isEmpty(otherParamsBf)) {
      // 用secret加密其余参数
      stringBuffer.append(
          AesUtils2.encryptToHex(AesUtils2.isVersionSupported(context, type), secret,
              otherParamsBf.toString()));
      stringBuffer.append(queryParamsBf);
    }
    return stringBuffer.toString();
  }

  /**
   * 构造CONTENT URI
   */
  public static String buildContentUri(Context context, Map<String, Object> argMap) {
    ContentParams contentParams = ContentParams.fromMap(argMap);
    // If any of the three required values is empty, "" is returned instead of a partial URI.
    if (TextUtils.isEmpty(contentParams.getAuthorityPrefix()) || TextUtils.isEmpty(contentParams.getType())
        || TextUtils
        .isEmpty(contentParams.getTarget())) {
      return "";
    }

    // For example, prefix "abc" and type "xyz" give the authority "abc_xyz".
    String authority = contentParams.getAuthorityPrefix() + "_" + contentParams.getType();
    Map<String, Object> paramsMap = contentParams.getParams();
    MapWrapper.of(paramsMap).setTarget(contentParams.getTarget());
    // The timestamp is added after the target, so both go through buildQueryString with the other
    // parameters.
    paramsMap = addTimestamp(paramsMap);

    return "content://" + authority + "/" + buildQueryString(context, contentParams.getType(), paramsMap);
  }

  /**
   * url编码
   */
  public static String urlEncode(Object value) {
    if (value != null) {
      try {
        // Spaces become "+" and non-ASCII characters become UTF-8 percent escapes.
        return URLEncoder.encode(value.toString(), "utf-8");
      } catch (UnsupportedEncodingException e) {
        ErrorLogger.log(e);
      }
    }
    // Null input or a failed encoding yields "" rather than null.
    return "";
  }

  /**
   * Map增加当前时间戳.
   */
  public static Map<String, Object> addTimestamp(Map<String, Object> argMap) {
    // The current time in milliseconds, as a decimal string, is written through ParamsWriter, and
    // the same map instance is returned.
    String timestampStr = String.valueOf(System.currentTimeMillis());
    ParamsWriter.from(argMap).setTimestamp(timestampStr);
    return argMap;
  }
}
