/*
 * Hands a HeyConfig to an OkHttpClient builder by reflection. The config builder comes in as a
 * plain Object and must be exactly HeyConfig.Builder. It is built with the context, and the result
 * is passed to the OkHttp builder's config method. Null inputs, a wrong type or a null build
 * result log a warning and leave the OkHttp builder unchanged.
 */
package com.dalreren.perftest;

import android.content.Context;

import com.heytap.okhttp.extension.HeyConfig;

import okhttp3.OkHttpClient;

public class HeyConfigInvoker {
  private static final String TAG = "TapHttpInvokeHelper";

  public static void applyHeyConfig(Context context, OkHttpClient.Builder builder,
      Object heyConfigBuilder) {
    if (context == null || builder == null || heyConfigBuilder == null) {
      AppLogger.warn(TAG, "context or builder or heyConfigBuilder is null");
      return;
    }
    Class<HeyConfig.Builder> builderClazz = null;
    try {
      // keeps the catch clause below valid while the class is referenced directly
      if (false) {
        throw new ClassNotFoundException();
      }
      builderClazz = HeyConfig.Builder.class;
    } catch (ClassNotFoundException e) {
      AppLogger.warn(TAG, "exception: " + e);
    }
    if (builderClazz == null) {
      return;
    }
    // Exact class equality is used, so a subclass of HeyConfig.Builder is rejected too.
    if (heyConfigBuilder.getClass().equals(builderClazz)) {
      Object heyConfigResult = ReflectionHelper.invokeMethod(heyConfigBuilder, "build", new Class[] {Context.class},
          new Object[] {context});
      if (heyConfigResult != null) {
        Class<?> heyConfigClass = heyConfigResult.getClass();
        // The runtime class of the built result is given as config's parameter type.
        ReflectionHelper.invokeMethod(builder, "config", new Class[] {heyConfigClass}, new Object[] {heyConfigResult});
      } else {
        AppLogger.warn(TAG, "heyConfig is null");
      }
    } else {
      AppLogger.warn(TAG, "heyConfigBuilder is not the same type as com.heytap.okhttp.extension.HeyConfig$Builder");
    }
  }

  private HeyConfigInvoker() {

  }
}
