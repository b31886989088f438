/*
 * Wraps getDefaultSensor so that each lookup is logged and, unless it throws, recorded as a
 * sensor-info collection entry before the sensor is returned.
 */
package com.heytap.yoli.plugin;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.heytap.config.utils.ShortDramaLogger;
import com.heytap.yoli.component.db.collection.CollectionHelper;
import com.heytap.yoli.component.db.collection.DataType;

public class SensorManagerProxy {

    private static final String TAG = "SensorManagerProxy";

    public static Sensor getDefaultSensor(SensorManager sensorManager, int type) {
        ShortDramaLogger.logInfoMsg(TAG, "getDefaultSensor " + type);
        try {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            // The record is added even when the sensor is null because the device lacks that type;
            // a throwing lookup or a null manager skips it and returns null.
            CollectionHelper.INSTANCE.addRecord(DataType.SENSOR_INFO, "/");
            return sensor;
        } catch (Exception e) {
            ShortDramaLogger.logErrorMsg(TAG, "getDefaultSensor exception " + type);
            return null;
        }
    }
}
