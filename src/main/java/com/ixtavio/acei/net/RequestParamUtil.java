/*
 * Builds the UTF-8 JSON body that ServerInterceptor posts. It has a header object with device, OS,
 * app and network fields, and a data object with the requested resource id and count.
 * Caller-supplied maps from the request are merged into each object after the fixed fields.
 */
package com.ixtavio.acei.net;

import android.content.Context;

import com.ixtavio.acei.api.net.NetRequest;
import com.ixtavio.cmn.an.dvcinfo.OSBuildTool;
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.cmn.third.id.ImeiTool;

import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONObject;

/**
 * 参数获取工具类
 */
public final class RequestParamUtil {

    private static final String TAG = "ParamUtil";

    @SuppressWarnings("all")
    public static byte[] buildBody(final Context context, final NetRequest request) {
        // 获取body字段
        JSONObject body = new JSONObject();
        try {
            JSONObject header = new JSONObject();
            header.put("imei", ImeiTool.getImei(context));
            header.put("ouId", IdTool.getOUID(context));
            header.put("duId", IdTool.getDUID(context));
            header.put("make", BrandTool.getBrand(context));
            // cos版本名称
            header.put("osVersion", OSPropertyTool.getCOSVerName());
            // os版本名称
            header.put("romVersion", OSPropertyTool.getOSVerName());
            // android版本名称
            header.put("androidVersion", OSBuildTool.getAnVerName());
            header.put("systemId", request.systemId);
            // 宿主包名
            String pkg = context.getPackageName();
            header.put("pkgName", pkg);
            header.put("versionName", PkgMgrTool.getAppVerName(context, pkg));
            header.put("versionCode", PkgMgrTool.getAppVerCode(context, pkg));
            header.put("net", ConnMgrTool.getNetEnv(context));
            header.put("clientTime", System.currentTimeMillis());
            // 系统默认的user-agent
            header.put("ua", getUserAgent());
            // Merged after the fixed keys, so a dataHeader entry with the same name as a fixed
            // key, such as imei, replaces the collected value.
            addMapToJson(header, request.dataHeader);
            JSONObject data = new JSONObject();
            data.put("resourceId", request.resourceId);
            data.put("resourceCount", request.resourceCount);
            addMapToJson(data, request.dataBody);
            body.put("header", header);
            body.put("data", data);
        } catch (Exception e) {
            LogTool.e(TAG, "getBodyBytes error!", e);
        }
        return body.toString().getBytes(Charset.forName("utf-8"));
    }

    private static String getUserAgent() {
        String defUa = "";
        try {
            // Reads the runtime http.agent property, which is null when unset. An exception keeps
            // the empty string.
            defUa = System.getProperty("http.agent");
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
        return defUa;
    }

    /**
     * 将map中的参数追加到json字段中
     */
    private static JSONObject addMapToJson(JSONObject json, Map<String, String> params) {
        if (params == null) {
            return json;
        }
        try {
            for (String key : params.keySet()) {
                json.put(key, params.get(key));
            }
        } catch (Exception e) {
            LogTool.e(TAG, "addMapToJson error", e);
        }
        return json;
    }
}
