/*
 * Reports a crash record as a custom statistics event. report collects the record's annotated
 * fields into a string map by reflection, then passes the map to the statistics library together
 * with fixed event ids and the record's module id. Field collection walks the record's class and
 * each superclass below Object. One shared instance is held by the nested holder class.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.event.CustomEvent;
import com.oplus.nearx.visulization_assist.TrackField;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/*
* 埋点事件上报器
* */
public class TrackEventReporter extends BaseEventReporter {


    public static class InstanceHolder {
        public static final TrackEventReporter INSTANCE = new TrackEventReporter();

        public static TrackEventReporter getSingleton() {
            return INSTANCE;
        }
    }

    @Override public boolean report(CrashReport crashReport) {
        try {
            String eventModelId = "01_0000";
            String eventId = "01_0000_01";
            CustomEvent customEvent = new CustomEvent(eventModelId, eventId, collectTrackedFields(crashReport));
            // The module id is narrowed to int by the cast; any Throwable, including a reflection
            // failure while collecting fields, makes report return false instead of propagating.
            NearMeStatistics.onBaseEvent(AppContextHolder.getContext(), (int) crashReport.moduleId, customEvent);
            return true;
        } catch (Throwable thr) {
            return false;
        }
    }

    public final Map<String, String> collectTrackedFields(TrackedBean crashReport)
            throws IllegalAccessException {
        if (null == crashReport) {
            return null;
        }
        Class<?> type = crashReport.getClass();
        Map<String, String> map = new HashMap<>();
        do {
            for (Field field : type.getDeclaredFields()) {
                TrackField trackField = field.getAnnotation(TrackField.class);
                if (trackField != null) {
                    String key = trackField.value();
                    // An empty annotation value falls back to the Java field name as the key.
                    key = TextUtils.isEmpty(key) ? field.getName() : key;
                    field.setAccessible(true);
                    // String.valueOf turns a null field value into the text null rather than
                    // skipping it.
                    String value = String.valueOf(field.get(crashReport));
                    // Superclasses are visited after subclasses, so a key repeated higher up
                    // overwrites the subclass value.
                    map.put(key, value);
                }
            }
            type = type.getSuperclass();
        } while (type != null && type != Object.class);
        return map;
    }

    public static BaseEventReporter getInstance() {
        return InstanceHolder.getSingleton();
    }

}
