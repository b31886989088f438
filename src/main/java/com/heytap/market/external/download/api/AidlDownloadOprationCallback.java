/*
 * Defines a cross-process callback that carries one response, an int code and a string message,
 * over Binder. The sending side gets a Proxy from Stub.asInterface, and Proxy.onResponse writes
 * the interface token, then the code, then the message, and sends transaction 1. The receiving
 * side's Stub.onTransact checks the token, reads the two values in that same order and calls the
 * local onResponse. A static default implementation, shared by every Proxy and settable once, is
 * used when the transaction is not handled. Default is a no-op implementation whose asBinder
 * returns null.
 */
package com.heytap.market.external.download.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlDownloadOprationCallback extends IInterface {
    public void onResponse(int code, String message) throws RemoteException;

    public static abstract class Stub extends Binder implements AidlDownloadOprationCallback {
        private static final String DESCRIPTOR = "com.heytap.market.external.download.api.AidlDownloadOprationCallback";
        public static final int TRANSACTION_onResponse = 1;

        public Stub()  {
            attachInterface(this, "com.heytap.market.external.download.api.AidlDownloadOprationCallback");
        }

        /**
         * When the binder lives in this process and already implements the interface, the local
         * object is returned as is, so calls skip parceling. Otherwise the binder is wrapped in a
         * new Proxy, and a null binder gives null.
         */
        public static AidlDownloadOprationCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.market.external.download.api.AidlDownloadOprationCallback");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AidlDownloadOprationCallback)) {
                return new Proxy(iBinder);
            }
            return (AidlDownloadOprationCallback) queryLocalInterface;
        }

        public static AidlDownloadOprationCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Once a default is stored, any later call throws IllegalStateException, even one passing
         * null. Before that, a null argument returns false and leaves the slot empty.
         */
        public static boolean setDefaultImpl(AidlDownloadOprationCallback aidlDownloadOprationCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (aidlDownloadOprationCallback == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = aidlDownloadOprationCallback;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Only code 1 is handled here. INTERFACE_TRANSACTION is answered with the descriptor
         * string, and every other code is passed to Binder.
         */
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onResponse) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, parcel, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // enforceInterface checks the token written by the proxy before anything is read. The
            // int is then read before the string, matching the order Proxy.onResponse writes them.
            parcel.enforceInterface(DESCRIPTOR);
            onResponse(parcel.readInt(), parcel.readString());
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements AidlDownloadOprationCallback {
            public static AidlDownloadOprationCallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.heytap.market.external.download.api.AidlDownloadOprationCallback";
            }

            @Override // com.heytap.market.external.download.api.AidlDownloadOprationCallback
            public void onResponse(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.market.external.download.api.AidlDownloadOprationCallback");
                    data.writeInt(code);
                    data.writeString(message);
                    // A false result from transact means the remote did not handle the code, and
                    // only then is the default implementation called locally, if one is set. In
                    // every other case readException rethrows any exception the remote wrote into
                    // the reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onResponse, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResponse(code, message);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // The recycle calls sit in finally, so both pooled parcels are returned even
                    // when transact or the default implementation throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public static class Default implements AidlDownloadOprationCallback {
        @Override // com.heytap.market.external.download.api.AidlDownloadOprationCallback
        public IBinder asBinder() {
            return null;
        }

        @Override // com.heytap.market.external.download.api.AidlDownloadOprationCallback
        public void onResponse(int code, String message) throws RemoteException {
        }
    }
}
