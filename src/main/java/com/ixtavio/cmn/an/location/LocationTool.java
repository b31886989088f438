/*
 * A static front end to the LocationManager singleton. register initializes it, obtainLocation
 * reads from it and unregister destroys it. Each logs the call and swallows any exception.
 */
package com.ixtavio.cmn.an.location;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * Location util.<br/> 地理位置
 */
public final class LocationTool
{

    private static final String TAG = "LocationTool";

    /**
     * On any exception the result is {0, 0}. The Context argument is not used.
     */
    public static double[] obtainLocation(Context ctx)
    {
        LogTool.d(TAG, "obtainLocation");
        try
        {
            return LocationManager.getInstance().obtainLocation();
        }
        catch (Exception e)
        {
            LogTool.w(TAG, "", e);
        }
        return new double[]{0, 0};
    }

    public static void register(Context ctx)
    {
        LogTool.d(TAG, "register");
        // A null context skips initialization without logging a warning.
        if (ctx != null)
        {
            try
            {
                LocationManager.getInstance().init(ctx);
            }
            catch (Exception e)
            {
                LogTool.w(TAG, "", e);
            }
        }
    }

    public static void unregister(Context ctx)
    {
        LogTool.d(TAG, "unregister");
        try
        {
            LocationManager.getInstance().destroy();
        }
        catch (Exception e)
        {
            LogTool.w(TAG, "", e);
        }
    }
}
