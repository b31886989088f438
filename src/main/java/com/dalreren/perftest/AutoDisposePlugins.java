package com.dalreren.perftest;

import com.uber.autodispose.OutsideScopeException;

import io.reactivex.annotations.Nullable;

/**
 * Global switches. After lock(), every setter throws IllegalStateException. The fields are
 * volatile so changes are seen across threads.
 */
public final class AutoDisposePlugins {
    public static volatile boolean lenient;

    /**
     * The main thread check is on unless it is turned off before locking.
     */
    public static volatile boolean mainThreadCheck = true;

    /**
     * Null means no handler is installed.
     */
    @Nullable
    private static volatile ConsumerCallback<? super OutsideScopeException> outsideScopeHandler;

    public static volatile boolean locked;

    private AutoDisposePlugins() {
        // no impl
    }

    /**
     * Sets whether lenient mode is enabled.
     *
     * @param lenient whether to set lenient or not
     */
    public static void setLenient(boolean lenient) {
        if (locked) {
            throw new IllegalStateException("Plugins can't be changed anymore");
        }
        AutoDisposePlugins.lenient = lenient;
    }

    /**
     * Sets whether the main thread check is enabled. Enabled by default.
     *
     * @param mainThreadCheck whether to set mainThreadCheck or not
     */
    public static void setMainThreadCheck(boolean mainThreadCheck) {
        if (locked) {
            throw new IllegalStateException("Plugins can't be changed anymore");
        }
        AutoDisposePlugins.mainThreadCheck = mainThreadCheck;
    }

    /**
     * Sets the outside-of-scope handler.
     *
     * @param handler a custom handler to use or null to clear it
     * @see #resetOutsideScopeHandler()
     * @see #setLenient(boolean)
     */
    public static void setOutsideScopeHandler(
            @Nullable ConsumerCallback<? super OutsideScopeException> handler) {
        if (locked) {
            throw new IllegalStateException("Plugins can't be changed anymore");
        }
        AutoDisposePlugins.outsideScopeHandler = handler;
    }

    public static boolean isLenient() {
        return lenient;
    }

    public static boolean isMainThreadCheck() {
        return mainThreadCheck;
    }

    @Nullable
    public static ConsumerCallback<? super OutsideScopeException> getOutsideScopeHandler() {
        return outsideScopeHandler;
    }

    public static boolean isLocked() {
        return locked;
    }

    /**
     * One-way: no method in this class sets locked back to false.
     */
    public static void lock() {
        locked = true;
    }

    /**
     * Clears the outside scope handler.
     *
     * @see #setOutsideScopeHandler(ConsumerCallback)
     */
    public static void resetOutsideScopeHandler() {
        // Goes through the setter, so it also throws once locked.
        setOutsideScopeHandler(null);
    }
}
