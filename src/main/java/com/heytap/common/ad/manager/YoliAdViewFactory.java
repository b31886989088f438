/*
 * Creates ad views by reflection through a constructor taking a Context and an int ad type. Any
 * YoliUnifiedAdView subclass that declares that constructor can therefore be built from its class
 * object alone.
 */
package com.heytap.common.ad.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.common.ad.widget.YoliUnifiedAdView;
import com.dalreren.perftest.Logger3;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class YoliAdViewFactory {

    private static final String TAG = "YoliAdViewFactory";

    public static <T extends YoliUnifiedAdView> T createAdView(@NonNull Context context, @NonNull Class<T> clazz, int adType) {
        // Stays null unless construction succeeds. A missing constructor, an inaccessible or
        // abstract class, or an exception thrown inside the constructor is logged and yields null,
        // so callers must check the result.
        T adView = null;
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor(Context.class, int.class);
            adView = constructor.newInstance(context, adType);
        } catch (NoSuchMethodException |
                IllegalAccessException |
                InstantiationException |
                InvocationTargetException e) {
            Logger3.e(TAG, String.format("adView: %s is not support now, will return null view !!", clazz.getSimpleName()), e);
        }
        return adView;
    }

    public YoliAdViewFactory() {
    }
}
