/*
 * Calls StorageManager, StorageVolume and UserHandle methods by looking them up by name through
 * reflection. Each call catches any Throwable, whether a missing method, a failed invocation or a
 * bad cast, and returns a fallback instead: empty arrays, "unknown", an empty path, false, zero or
 * null. An empty array can therefore mean either no volumes or a failed call.
 */
package com.dalreren.perftest;

import android.os.UserHandle;
import android.os.storage.StorageEventListener;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;

import java.lang.reflect.Method;
import java.util.List;

public class StorageReflection {

	public static StorageVolume[] getVolumeList(StorageManager storageManager) {
		try {
			Class clazz = StorageManager.class;
			Method method = clazz.getMethod("getVolumeList");
			Object obj = method.invoke(storageManager);
			// The cast needs a StorageVolume[] result; any other type throws ClassCastException,
			// which the catch turns into an empty array.
			return (StorageVolume[])obj;
		} catch (Throwable e) {
			String.format("StorageManager_getVolumeList exception: %s", e.getMessage());
			return new StorageVolume[0];
		}
	}

	public static String[] getVolumePaths(StorageManager storageManager) {
		try {
			Class clazz = StorageManager.class;
			Method method = clazz.getMethod("getVolumePaths");
			Object volumePathList = method.invoke(storageManager);
			return (String[])volumePathList;
		} catch (Throwable e) {
			String.format("StorageManager_getVolumePaths exception: %s", e.getMessage());
			return new String[0];
		}
	}

	public static String getVolumeState(StorageManager storageManager, String mountPoint) {
		try {
			Class clazz = StorageManager.class;
			Method method = clazz.getMethod("getVolumeState", new Class[]{String.class});
			// The mount point is passed as the single String argument.
			Object storageState = method.invoke(storageManager, new Object[]{mountPoint});
			return (String)storageState;
		} catch (Throwable e) {
			String.format("StorageManager_getVolumeState exception: %s", e.getMessage());
			// Failure gives the literal "unknown" rather than null.
			return "unknown";
		}
	}

	public static List<VolumeInfo> getVolumes(StorageManager storageManager) {
		try {
				Class clazz = StorageManager.class;
				Method method = clazz.getMethod("getVolumes");
				Object obj = method.invoke(storageManager);
				return (List<VolumeInfo>)obj;
		} catch (Throwable e) {
			String.format("StorageManager_getVolumes exception: %s", e.getMessage());
			// Unlike the array methods, failure here returns null, so callers must check before
			// iterating.
			return null;
		}
	}

	public static void registerListener(StorageManager storageManager, StorageEventListener listener) {
		try {
			Class clazz = StorageManager.class;
			Method registerMethod = clazz.getMethod("registerListener", new Class[]{StorageEventListener.class});
			// Failures are swallowed, so the caller gets no sign that the listener was not
			// registered.
			registerMethod.invoke(storageManager, new Object[]{listener});
		} catch (Throwable e) {
			String.format("StorageManager_registerListener exception: %s", e.getMessage());
		}

	}

	public static String getPath(StorageVolume storageVolume) {
		try {
			Class clazz = StorageVolume.class;
			Method method = clazz.getMethod("getPath", new Class[0]);
			return (String) method.invoke(storageVolume, new Object[0]);
		} catch (Throwable th) {
			String.format("StorageVolume_getPath exception: %s", th.getMessage());
			return "";
		}
	}

	public static boolean isRemovable(StorageVolume storageVolume) {
		try {
			Class clazz = StorageVolume.class;
			Method method = clazz.getMethod("isRemovable", new Class[0]);
			// Unboxing a null result throws NullPointerException, which the catch turns into
			// false.
			return (Boolean) method.invoke(storageVolume);
		} catch (Throwable th) {
			String.format("StorageVolume_getPath exception: %s", th.getMessage());
			return false;
		}
	}

	public static int getMyUserId() {
		try {
			Class clazz = UserHandle.class;
			Method method = clazz.getMethod("myUserId", new Class[0]);
			// myUserId is static, so null is passed as the receiver.
			return (Integer) method.invoke(null, new Object[0]);
		} catch (Throwable th) {
			String.format("UserHandle_myUserId exception: %s", th.getMessage());
			// Failure returns 0, which cannot be told apart from a real user id of 0.
			return 0;
		}
	}

}
