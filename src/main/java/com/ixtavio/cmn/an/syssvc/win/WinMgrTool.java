package com.ixtavio.cmn.an.syssvc.win;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts from the display metrics.
 */
public final class WinMgrTool {

    private WinMgrTool() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }
}
