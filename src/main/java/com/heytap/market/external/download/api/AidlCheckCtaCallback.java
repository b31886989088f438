package com.heytap.market.external.download.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback answering the market's CTA (user consent) check: a code, a message and
 * whether the check passed (1) or not (0).
 */
public interface AidlCheckCtaCallback extends IInterface {
    public void onResponse(int code, String message, int isCtaPass) throws RemoteException;

    public static abstract class Stub extends Binder implements AidlCheckCtaCallback {
        private static final String DESCRIPTOR = "com.heytap.market.external.download.api.AidlCheckCtaCallback";
        public static final int TRANSACTION_onResponse = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlCheckCtaCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AidlCheckCtaCallback) {
                return (AidlCheckCtaCallback) local;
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
            if (code != TRANSACTION_onResponse) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            String message = data.readString();
            int isCtaPass = data.readInt();
            onResponse(resultCode, message, isCtaPass);
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements AidlCheckCtaCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResponse(int code, String message, int isCtaPass) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    data.writeInt(isCtaPass);
                    mRemote.transact(TRANSACTION_onResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
