package com.dalreren.perftest;

/** Names of the system properties the UA reads. */
public final class PropertyNames {
    /** The product's locale. */
    public static final String LOCALE = "ro.product.locale";

    private PropertyNames() {
    }
}
