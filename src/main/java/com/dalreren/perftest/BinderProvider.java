/*
 * Declares one source of an IBinder whose lookup may fail with the bridge's execute or dispatch
 * exception.
 */
package com.dalreren.perftest;

import android.os.IBinder;

import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

public interface BinderProvider {
    IBinder getBinder() throws BridgeExecuteException, BridgeDispatchException;
}
