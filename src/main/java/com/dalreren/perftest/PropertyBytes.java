package com.dalreren.perftest;

import java.nio.charset.StandardCharsets;

/**
 * The two parts of SystemRegionProperty's property name: the vendor part of the region key (four
 * bytes) and the second name (seven bytes). Their values are not part of the sources: each is the
 * UTF-8 bytes of the setting {@code platform.<name>} (a system property), cut or filled with zero
 * bytes to its length, all zero when that is unset.
 */
public final class PropertyBytes {

    private PropertyBytes() {
    }

    public static final byte[] regionPart = fixed("region_part", 4);
    public static final byte[] extraPart = fixed("extra_part", 7);

    private static byte[] fixed(String name, int length) {
        byte[] value = System.getProperty("platform." + name, "").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[length];
        System.arraycopy(value, 0, bytes, 0, Math.min(value.length, length));
        return bytes;
    }
}
