/*
 * Defines a cross-process callback that returns a response code, a message and one optional
 * MarketDownloadInfo over Binder. Proxy.onResponse writes the token, the code, the message and a
 * presence flag, followed by the info when it is present, and sends transaction 1. Stub.onTransact
 * checks the token, reads the values in the same order and calls the local onResponse. A static
 * default implementation that can be set once handles unhandled transactions, and Default does
 * nothing.
 */
package com.heytap.market.external.download.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlDownloadQueryCallback extends IInterface {
    public void onResponse(int code, String message, MarketDownloadInfo marketDownloadInfo) throws RemoteException;

    public static abstract class Stub extends Binder implements AidlDownloadQueryCallback {
        private static final String DESCRIPTOR = "com.heytap.market.external.download.api.AidlDownloadQueryCallback";
        public static final int TRANSACTION_onResponse = 1;

        public Stub()  {
            attachInterface(this, "com.heytap.market.external.download.api.AidlDownloadQueryCallback");
        }

        /**
         * A same-process binder that implements the interface is returned directly, so the info
         * object is shared and not parceled. A remote binder gets a Proxy, and a null binder gives
         * null.
         */
        public static AidlDownloadQueryCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.market.external.download.api.AidlDownloadQueryCallback");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AidlDownloadQueryCallback)) {
                return new Proxy(iBinder);
            }
            return (AidlDownloadQueryCallback) queryLocalInterface;
        }

        public static AidlDownloadQueryCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * After one default has been stored, any further call throws IllegalStateException. A null
         * argument before that returns false without storing anything.
         */
        public static boolean setDefaultImpl(AidlDownloadQueryCallback aidlDownloadQueryCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (aidlDownloadQueryCallback == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = aidlDownloadQueryCallback;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 carries onResponse. INTERFACE_TRANSACTION answers with the descriptor, and any
         * other code is passed to Binder.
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
            // Java evaluates arguments left to right, so the reads happen in the order code,
            // message, flag, then info, which is the order the proxy writes them. A flag of 0
            // yields a null info without reading further.
            onResponse(parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? MarketDownloadInfo.CREATOR.createFromParcel(parcel) : null);
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements AidlDownloadQueryCallback {
            public static AidlDownloadQueryCallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.heytap.market.external.download.api.AidlDownloadQueryCallback";
            }

            @Override // com.heytap.market.external.download.api.AidlDownloadQueryCallback
            public void onResponse(int code, String message, MarketDownloadInfo marketDownloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.market.external.download.api.AidlDownloadQueryCallback");
                    data.writeInt(code);
                    data.writeString(message);
                    // The flag 1 or 0 comes before the info so the reader knows whether to call
                    // CREATOR. This is how a null info is carried.
                    if (marketDownloadInfo != null) {
                        data.writeInt(1);
                        marketDownloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Only a false transact result combined with a set default leads to a local
                    // call with the same arguments. Otherwise readException rethrows any exception
                    // the remote recorded.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onResponse, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResponse(code, message, marketDownloadInfo);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // The recycle calls run in finally, so both parcels go back to the pool on
                    // every path.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation with no binder behind it.
     */
    public static class Default implements AidlDownloadQueryCallback {
        @Override // com.heytap.market.external.download.api.AidlDownloadQueryCallback
        public IBinder asBinder() {
            return null;
        }

        @Override // com.heytap.market.external.download.api.AidlDownloadQueryCallback
        public void onResponse(int code, String message, MarketDownloadInfo marketDownloadInfo) throws RemoteException {
        }
    }
}
