package com.heytap.market.external.download.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the market reports a change of one package's download: the
 * package name and its download info, either possibly null.
 */
public interface AidlDownloadObserver extends IInterface {
    public void onChange(String pkgName, MarketDownloadInfo marketDownloadInfo) throws RemoteException;

    public static abstract class Stub extends Binder implements AidlDownloadObserver {
        private static final String DESCRIPTOR = "com.heytap.market.external.download.api.AidlDownloadObserver";
        public static final int TRANSACTION_onChange = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlDownloadObserver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AidlDownloadObserver) {
                return (AidlDownloadObserver) local;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_onChange) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Read in write order: the name, the null flag, then the info body when the flag is set.
            String pkgName = data.readString();
            MarketDownloadInfo info = data.readInt() != 0 ? MarketDownloadInfo.CREATOR.createFromParcel(data) : null;
            onChange(pkgName, info);
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements AidlDownloadObserver {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onChange(String pkgName, MarketDownloadInfo marketDownloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    if (marketDownloadInfo != null) {
                        data.writeInt(1);
                        marketDownloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onChange, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
