package com.dalreren.perftest;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

/**
 * The collector that asks the system's device-identifier service (SdkSwitch) for the keys still
 * requested: GUID, OUID, DUID, AUID and OUID_STATUS ("TRUE"/"FALSE"). Other keys stay on the list.
 */
public class IdentifierRegistry extends IdentifierCollector {

    @Override
    public void appendIdentifiers(Context context, List<String> list, boolean isTest) {
        if (context == null || list == null) {
            return;
        }
        Iterator<String> keys = list.iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = valueOf(context, key);
            if (value != null) {
                valueCache.put(key, new IdentifierValue(value,
                    System.currentTimeMillis() + IdentifierUtil.getValidDuration(key)));
                keys.remove();
            }
        }
    }

    private static String valueOf(Context context, String key) {
        switch (key) {
            case "GUID":
                return SdkSwitch.getGuid(context);
            case "OUID":
                return SdkSwitch.getOuid(context);
            case "DUID":
                return SdkSwitch.getDuid(context);
            case "AUID":
                return SdkSwitch.getAuid(context);
            case "OUID_STATUS":
                return SdkSwitch.getOuidStatus(context) ? "TRUE" : "FALSE";
            default:
                return null;
        }
    }

    public static class Holder {
        public static final IdentifierRegistry INSTANCE = new IdentifierRegistry();
    }
}
