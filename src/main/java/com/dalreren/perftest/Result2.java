/*
 * Immutable result that holds either a value or an error, chosen by which constructor is used,
 * with the other field left null.
 */
package com.dalreren.perftest;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class Result2<V> {

    @Nullable
    private final Throwable error;

    @Nullable
    private final V value;

    public Result2(V value) {
        this.value = value;
        this.error = null;
    }

    public Result2(Throwable error) {
        this.error = error;
        this.value = null;
    }

    /**
     * A non-null value decides by equals on the values. Otherwise, two errors match when their
     * toString texts match, for example two separate IOException("x") instances. Two results with
     * a null value and a null error are unequal unless they are the same object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Result2)) {
            return false;
        }

        Result2 rhs = (Result2) obj;
        if (getValue() != null && getValue().equals(rhs.getValue())) {
            return true;
        } else if (getError() != null && rhs.getError() != null) {
            return getError().toString().equals(rhs.getError().toString());
        }

        return false;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    @Nullable
    public V getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getValue(), getError() != null ? getError().toString() : null});
    }
}
