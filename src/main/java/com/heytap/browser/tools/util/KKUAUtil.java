package com.heytap.browser.tools.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The parameters of the browser user agent (KKUA): their keys, and the plain text the user agent
 * encrypts, one "KEY(value);" entry a parameter in key order.
 */
public final class KKUAUtil {

    public enum Key {
        BV, BVC, BC, DV, OV, COV, COVC, RV, PI, SS, NT, MP, MPO, R, BR, OUID, DUID, OUID_STATUS,
        BUUID, PKG, UUID, AL, AVL, CA, DT, OP_ACCOUNT, NM, IM, SL, IV, GL, AREA, REV, NS, DPR, KKV
    }

    private KKUAUtil() {
    }

    /** The parameters with a value as "KEY(value);" entries in key order, as UTF-8 bytes; null gives none. */
    public static byte[] serialize(Map<Key, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return new byte[0];
        }
        for (Key key : Key.values()) {
            String value = params.get(key);
            if (value != null) {
                builder.append(key.name()).append('(').append(value).append(");");
            }
        }
        return builder.toString().getBytes(StandardCharsets.UTF_8);
    }
}
