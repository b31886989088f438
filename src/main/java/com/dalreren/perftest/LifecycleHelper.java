package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

/**
 * Utility class for Lifecycle
 */
public final class LifecycleHelper {

    /**
     * 获取目标的Lifecycle
     * @param owner ：LifecycleRegistryOwner
     * @return 目标的Lifecycle
     */
    @NonNull
    public static Lifecycle getOwnerLifecycle(LifecycleRegistryOwner owner){
        // Throws NullPointerException if owner is null despite the NonNull return.
        return owner.getLifecycle();
    }
}
