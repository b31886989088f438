/*
 * Returns CompatValueSource.getValue only when VersionChecker reports at least Q and not R. On R,
 * or below Q, it throws UnSupportedApiVersionException. The R check comes first, so it takes
 * precedence over the Q check.
 */
package com.dalreren.perftest;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;

public class OplusCompatHelper {
    @RequiresApi(29)
    @Deprecated
    public static Object getValue() throws UnSupportedApiVersionException {
         if (VersionChecker.isR()) {
            throw new UnSupportedApiVersionException("Not supported in R because of blacklist");
        } else if (VersionChecker.isAtLeastQ()) {
            return queryValue();
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    private OplusCompatHelper() {
    }

    @OplusCompatibleMethod
    private static Object queryValue() {
        return CompatValueSource.getValue();
    }
}
