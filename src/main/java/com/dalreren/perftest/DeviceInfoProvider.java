/*
 * Declares the device, app, user and locale values a caller reads through one object.
 * HeaderInterceptor passes an implementation to HeaderProvider, ParamProvider and
 * ExtraHeaderProvider, and also merges getExtraHeaders() itself.
 */
package com.dalreren.perftest;

import android.content.Context;

import java.util.Map;

public interface DeviceInfoProvider {

    int getSdkVersion();

    String getModel();

    String getOsVersion();

    Map<String, String> getAppMap();

    String userDeviceID();

    String getDuid();

    String getChannel();

    String getGuid();

    String pushId();

    String getImei();

    String getWifiSsid();

    int getAcVersion();

    String getAcPackage();

    int getUcVersion();

    String getUcPackage();

    String getRomVersion();

    String getAppToken();

    String getAppVersionName();

    String getSerialNum();

    String getNetworkType();

    String fromPkg(Context context);

    int fromPkgVersion(Context context, String fromPkgPool);

    String instantVerson();

    /**
     * HeaderInterceptor adds these entries last, so they replace same-named entries from the other
     * sources; a null map is skipped there.
     */
    Map<String, String> getExtraHeaders();

    String getOuid();

    String getMarket();

    String getRegion();

    String getLanguage();

    String getCountry();

    String extApp();

    String getOaid();
}
