/*
 * Looks up the ViewModelStore of whatever the producer returns, calling the producer again each
 * time. The cast throws ClassCastException if that object is not a ViewModelStoreOwner.
 */
package com.melvalor.drama.follow.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreProducer(public val ownerProducer: () -> Any) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
