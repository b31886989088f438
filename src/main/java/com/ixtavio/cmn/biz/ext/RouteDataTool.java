package com.ixtavio.cmn.biz.ext;

import android.content.Context;

/**
 * The Route-Data header of the ad SDK's requests: the region the server gateway routes the request
 * by (RegionTool's region).
 */
public final class RouteDataTool {

    private RouteDataTool() {
    }

    public static String getRouteDataValue(Context context) {
        String region = RegionTool.getRegion(context);
        return region != null ? region : "";
    }
}
