package com.dalreren.perftest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The product codes whose preload resource manager has been initialised.
 */
public final class PreloadRegistry {

    private static final PreloadRegistry INSTANCE = new PreloadRegistry();

    private final Set<String> products = Collections.synchronizedSet(new HashSet<String>());

    private PreloadRegistry() {
    }

    public static PreloadRegistry getInstance() {
        return INSTANCE;
    }

    public boolean isRegistered(String productCode) {
        return products.contains(productCode);
    }

    public void register(String productCode) {
        products.add(productCode);
    }
}
