/*
 * Builds crash reports for one module: handleException stores the throwable's stack trace text and
 * returns the CrashConfig filter's verdict, and buildReport packs that trace, its MD5, the module
 * id and version, the current time and the annotated custom properties into a CrashReport, so
 * handleException must run first.
 */
package com.dalreren.perftest;

import android.text.TextUtils;
import android.util.Log;

import com.oplus.nearx.visulization_assist.TrackField;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportBuilder {
    private String stackTrace;
    private long moduleId;
    private CrashConfig config;

    public CrashReportBuilder(long moduleId, CrashConfig config) {
        this.moduleId = moduleId;
        this.config = config;
    }

    /**
     * 自定义标签解析
     */
    private JSONObject extractFields(TrackedBean properties) throws JSONException, IllegalAccessException {
        if (properties == null) {
            return null;
        }
        // Walks the class and its superclasses up to Object, keying each TrackField field by the
        // annotation value or else the field name; values pass through String.valueOf, and a
        // superclass field with the same key overwrites the subclass one.
        Class cls = properties.getClass();
        JSONObject result = new JSONObject();
        do {
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                TrackField anno = field.getAnnotation(TrackField.class);
                if (anno != null) {
                    String name = anno.value();
                    if (TextUtils.isEmpty(name)) {
                        name = field.getName();
                    }
                    field.setAccessible(true);
                    Object object = field.get(properties);
                    result.put(name, String.valueOf(object));
                }
            }
            cls = cls.getSuperclass();
        } while (cls != null && cls != Object.class);
        return result;
    }

    public boolean handleException(Thread thread, Throwable ex) {
        stackTrace = Log.getStackTraceString(ex);
        return (config.filter(thread, ex));
    }

    public CrashReport buildReport() {
        CrashReport crashReport = new CrashReport();
        crashReport.moduleId = moduleId;
        try {
            // A null property bean or a reflection failure is swallowed here, leaving kvProperties
            // unset.
            crashReport.kvProperties = extractFields(config.getKvProperties()).toString();
        } catch (Exception e) {
        }
        crashReport.moduleVersion = config.getModuleVersion();
        crashReport.exception = stackTrace;
        crashReport.md5 = HashUtils.md5(crashReport.exception);
        crashReport.eventTime = System.currentTimeMillis();
        return crashReport;
    }

    public CrashConfig getConfig() {
        return config;
    }


}
