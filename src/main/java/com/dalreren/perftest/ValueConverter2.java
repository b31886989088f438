package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Turns a stored value into the text a database row holds, and back. */
public interface ValueConverter2<V> {
    @Nullable
    String encode(@NonNull V value);

    @Nullable
    V decode(@NonNull String value);
}
