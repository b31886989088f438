/*
 * Parses a web address into scheme, host and path through one of three backends picked by
 * VersionChecker: the platform WebAddress, a WebAddressWrapper, or reflection via
 * WebAddressReflector. The constructor stores the chosen backend in webAddress or delegate. Each
 * accessor repeats the same checks in the same order to reach that backend. When no backend is
 * supported, the constructor and the accessors throw UnSupportedApiVersionException, while
 * toString does not.
 */
package com.dalreren.perftest;

import android.net.WebAddress;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.inner.net.WebAddressWrapper;

/**
 * WebAddress适应类
 */
public class WebAddressCompat {

    /**
     * Filled only on the system API branch; otherwise it stays null.
     */
    private WebAddress webAddress;

    /**
     * Holds either a WebAddressWrapper or the object returned by reflection, depending on the
     * constructor's branch; it stays null on the system branch.
     */
    private Object delegate;

    private WebAddressCompat() {
    }

    /**
     * 构造Webaddress对象，拆分url信息
     *
     * @throws UnSupportedApiVersionException 版本不兼容
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public WebAddressCompat(String address) throws UnSupportedApiVersionException {
        // The accessors test these conditions in this same order and expect the same answers,
        // because each one reads only the field that the matching branch filled in.
        if (VersionChecker.isSystemApiSupported()) {
            webAddress = new WebAddress(address);
        } else if (VersionChecker.isWrapperApiSupported()) {
            delegate = new WebAddressWrapper(address);
        } else if (VersionChecker.isReflectionApiSupported()) {
            delegate = reflectCreate(address);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public String getHost2() throws UnSupportedApiVersionException {
        if (VersionChecker.isSystemApiSupported()) {
            return webAddress.getHost();
        } else if (VersionChecker.isWrapperApiSupported()) {
            // The cast relies on the constructor having stored a WebAddressWrapper in delegate
            // under this same condition.
            return ((WebAddressWrapper) delegate).getHost();
        } else if (VersionChecker.isReflectionApiSupported()) {
            // The reflection helpers return Object, so the result is cast to String.
            return (String) reflectGetHost(delegate);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public String getPath2() throws UnSupportedApiVersionException {
        if (VersionChecker.isSystemApiSupported()) {
            return webAddress.getPath();
        } else if (VersionChecker.isWrapperApiSupported()) {
            return ((WebAddressWrapper) delegate).getPath();
        } else if (VersionChecker.isReflectionApiSupported()) {
            return (String) reflectGetPath(delegate);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public String getScheme2() throws UnSupportedApiVersionException {
        if (VersionChecker.isSystemApiSupported()) {
            return webAddress.getScheme();
        } else if (VersionChecker.isWrapperApiSupported()) {
            return ((WebAddressWrapper) delegate).getScheme();
        } else if (VersionChecker.isReflectionApiSupported()) {
            return (String) reflectGetScheme(delegate);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void setPath2(String path) throws UnSupportedApiVersionException {
        if (VersionChecker.isSystemApiSupported()) {
            webAddress.setPath(path);
        } else if (VersionChecker.isWrapperApiSupported()) {
            ((WebAddressWrapper) delegate).setPath(path);
        } else if (VersionChecker.isReflectionApiSupported()) {
            // The path is changed through the backend chosen at construction, so later getPath2
            // and toString calls read through that same backend.
            reflectSetPath(delegate, path);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public String toString() {
        if (VersionChecker.isSystemApiSupported()) {
            return webAddress.toString();
        } else if (VersionChecker.isWrapperApiSupported()) {
            return ((WebAddressWrapper) delegate).toString();
        } else if (VersionChecker.isReflectionApiSupported()) {
            return (String) reflectToString(delegate);
        } else {
            // Unlike the other methods, this one does not throw, since an override of
            // Object.toString cannot declare a checked exception.
            return "";
        }
    }

    /**
     * Each reflect helper forwards one operation to WebAddressReflector, keeping the reflection
     * calls outside the public methods.
     */
    @OplusCompatibleMethod
    private static Object reflectGetScheme(Object delegate) {
        return WebAddressReflector.getScheme(delegate);
    }

    @OplusCompatibleMethod
    private static Object reflectCreate(String address) {
        return WebAddressReflector.create(address);
    }

    @OplusCompatibleMethod
    private static Object reflectGetHost(Object delegate) {
        return WebAddressReflector.getHost(delegate);
    }

    @OplusCompatibleMethod
    private static Object reflectGetPath(Object delegate) {
        return WebAddressReflector.getPath(delegate);
    }

    @OplusCompatibleMethod
    private static void reflectSetPath(Object delegate, String path) {
        WebAddressReflector.setPath(delegate, path);
    }

    @OplusCompatibleMethod
    private static Object reflectToString(Object delegate) {
        return WebAddressReflector.toStringValue(delegate);
    }
}
