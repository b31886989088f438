package com.dalreren.perftest;

import android.content.Context;

import java.util.List;

public class OuidHandler extends IdentifierCollector {

    @Override
    public void appendIdentifiers(Context context, List<String> list, boolean isTest) {
        // Defaults are set first, so these keys never reach the registry call below.
        putDefaultValue(list, "OUID", "");
        putDefaultValue(list, "OUID_STATUS", "FALSE");
        IdentifierRegistry.Holder.INSTANCE.appendIdentifiers(context, list, isTest);
    }

    /**
     * Only keys still requested are filled. A filled key is cached with an expiry and removed from
     * the list, so the delegate later skips it.
     */
    public final void putDefaultValue(List<String> list, String key, String value) {
        if (list.contains(key)) {
            IdentifierValue identifierValue = new IdentifierValue(value,
                System.currentTimeMillis() + IdentifierUtil.getValidDuration(key));
            valueCache.put(key, identifierValue);
            list.remove(key);
        }
    }

    public static class Holder {
        public static final OuidHandler INSTANCE = new OuidHandler();
    }
}
