/*
 * Defines the Binder interface through which a batch-download result (an int code, a message and a
 * list of AppInfo) is delivered back across processes. A holder of an IBinder turns it into this
 * interface with Stub.asInterface, which returns the local object when the binder lives in the
 * same process and otherwise wraps it in Proxy. Proxy.onResponse writes the interface token, the
 * int, the string and the typed list into a Parcel and sends TRANSACTION_onResponse. On the
 * receiving side Stub.onTransact reads them back in that same order and calls the concrete
 * onResponse. A process-wide default kept in Proxy.sDefaultImpl takes the call when transact
 * reports it was not handled.
 */
package com.heytap.market.external.download.api.batchDownload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * 批量下载结果回调接口。
 */
public interface AidlBatchDownloadCallback extends IInterface {

    /**
     * 批量下载结果回调
     * @param code 结果码
     * @param message 结果信息
     * @param updInfoSize 应用信息列表
     */
    void onResponse(int code, String message, List<AppInfo> updInfoSize) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements AidlBatchDownloadCallback {
        /**
         * Interface token written by Proxy and checked by onTransact; both ends must carry the
         * same string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.heytap.market.external.download.api.batchDownload.AidlBatchDownloadCallback";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, so same-process callers of asInterface skip the Parcel round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an AidlBatchDownloadCallback interface,
         * generating a proxy if needed.
         */
        public static AidlBatchDownloadCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)
                    && (iin instanceof AidlBatchDownloadCallback))) {
                return ((AidlBatchDownloadCallback) iin);
            }
            // Any other binder, such as one from another process, is wrapped so that each call is
            // marshalled through transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION asks which interface the binder implements; the answer is
                // the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResponse: {
                    // Throws SecurityException if the token written by the caller differs from
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    // Reads the list written by writeTypedList in Proxy; a null list written there
                    // comes back as null.
                    List<AppInfo> _arg2 = data.createTypedArrayList(AppInfo.CREATOR);
                    this.onResponse(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /** Sets the default implementation. */
        public static boolean setDefaultImpl(AidlBatchDownloadCallback impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Stub.Proxy.sDefaultImpl != null) {
                // A second call throws once any default is set, even with the same object; a null
                // impl leaves the field unchanged and returns false.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /** Returns the default implementation. */
        public static AidlBatchDownloadCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        public static class Proxy implements AidlBatchDownloadCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResponse(int code, String msg, List<AppInfo> appInfos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(msg);
                    _data.writeTypedList(appInfos);
                    // Flags 0 makes the call synchronous, so this thread waits for the remote
                    // onResponse to finish; a false result means the remote side did not handle
                    // the code, and the default implementation, if set, receives the call instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onResponse(code, msg, appInfos);
                        return;
                    }
                    // Rethrows here any exception the remote side wrote into the reply; after
                    // writeNoException in onTransact this does nothing.
                    _reply.readException();
                } finally {
                    // Both pooled Parcels are returned in finally, so they are recycled also when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static AidlBatchDownloadCallback sDefaultImpl;
        }
    }
    /** Local-side default implementation stub class. */
    public static class Default implements AidlBatchDownloadCallback {
        /**
         * Ignores the result, and asBinder below returns null, so an instance has no binder to
         * hand to another process.
         */
        @Override
        public void onResponse(int code, String message, List<AppInfo> updInfoSize) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
