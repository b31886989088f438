/*
 * Defines a cross-process callback that delivers a response code, a message and a map of download
 * infos keyed by string over Binder. Proxy.onResponse writes the token, the code and the message,
 * then the map as a count followed by one key, flag and optional info per entry, and sends
 * transaction 1. Stub.onTransact reads the same sequence back into a new HashMap and calls the
 * local onResponse. As in the other callbacks, a once-settable static default implementation
 * handles transactions that return false, and Default does nothing.
 */
package com.heytap.market.external.download.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface AidlDownloadQueryBatchCallback extends IInterface {
    public void onResponse(int code, String message, Map<String, MarketDownloadInfo> map) throws RemoteException;

    public static abstract class Stub extends Binder implements AidlDownloadQueryBatchCallback {
        private static final String DESCRIPTOR = "com.heytap.market.external.download.api.AidlDownloadQueryBatchCallback";
        public static final int TRANSACTION_onResponse = 1;

        public Stub()  {
            attachInterface(this, "com.heytap.market.external.download.api.AidlDownloadQueryBatchCallback");
        }

        /**
         * A binder in the same process that implements the interface is returned directly, so the
         * map is passed by reference and is not parceled. A remote binder gets a Proxy, and a null
         * binder gives null.
         */
        public static AidlDownloadQueryBatchCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.market.external.download.api.AidlDownloadQueryBatchCallback");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AidlDownloadQueryBatchCallback)) {
                return new Proxy(iBinder);
            }
            return (AidlDownloadQueryBatchCallback) queryLocalInterface;
        }

        public static AidlDownloadQueryBatchCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The default lives in a static field of Proxy. A second successful set throws
         * IllegalStateException, and a null argument before that returns false.
         */
        public static boolean setDefaultImpl(AidlDownloadQueryBatchCallback aidlDownloadQueryBatchCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (aidlDownloadQueryBatchCallback == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = aidlDownloadQueryBatchCallback;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 is the only method. INTERFACE_TRANSACTION returns the descriptor, and any other
         * code is handed to Binder.
         */
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onResponse) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, parcel, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            int responseCode = parcel.readInt();
            String message = parcel.readString();
            // The count is read after the code and message because the proxy writes it in that
            // position.
            int size = parcel.readInt();
            // a negative size marks a null map
            Map<String, MarketDownloadInfo> hashMap = size < 0 ? null : new HashMap<>();
            // With a size of -1 the range is empty, so nothing is put into the null map. For each
            // entry the key is read first, then the flag, and an info follows only when the flag
            // is nonzero. For example, the stream 2, "a", 1, info, "b", 0 rebuilds {a=info,
            // b=null}. A key that repeats overwrites its earlier entry.
            IntStream.range(0, size).forEach(index ->
                    hashMap.put(parcel.readString(), parcel.readInt() != 0 ? MarketDownloadInfo.CREATOR.createFromParcel(parcel) : null));
            onResponse(responseCode, message, hashMap);
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements AidlDownloadQueryBatchCallback {
            public static AidlDownloadQueryBatchCallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.heytap.market.external.download.api.AidlDownloadQueryBatchCallback";
            }

            @Override // com.heytap.market.external.download.api.AidlDownloadQueryBatchCallback
            public void onResponse(int code, String message, Map<String, MarketDownloadInfo> map) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.market.external.download.api.AidlDownloadQueryBatchCallback");
                    data.writeInt(code);
                    data.writeString(message);
                    // A null map is sent as the count -1, which the stub turns back into null. An
                    // empty map is sent as 0 and arrives as an empty HashMap.
                    if (map == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(map.size());
                        // Entries are written in the map's own iteration order. The flag 1 or 0
                        // tells the reader whether an info follows, which lets null values survive
                        // the trip.
                        map.forEach((key, info) -> {
                            data.writeString(key);
                            if (info != null) {
                                data.writeInt(1);
                                info.writeToParcel(data, 0);
                            } else {
                                data.writeInt(0);
                            }
                        });
                    }
                    // The default implementation is called with the original map only when
                    // transact returns false and a default is set. Otherwise readException
                    // rethrows whatever the remote reported.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onResponse, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResponse(code, message, map);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // The recycle calls run in finally, so both parcels are returned even when
                    // writing an entry or the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation; its null asBinder means it has no binder to send.
     */
    public static class Default implements AidlDownloadQueryBatchCallback {
        @Override // com.heytap.market.external.download.api.AidlDownloadQueryBatchCallback
        public IBinder asBinder() {
            return null;
        }

        @Override // com.heytap.market.external.download.api.AidlDownloadQueryBatchCallback
        public void onResponse(int code, String message, Map<String, MarketDownloadInfo> map) throws RemoteException {
        }
    }
}
