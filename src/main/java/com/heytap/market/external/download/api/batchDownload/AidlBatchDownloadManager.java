/*
 * Defines the Binder interface used to start a batch download in another process, sending a
 * BatchDownloadRequest together with an AidlBatchDownloadCallback through which the result comes
 * back. Stub.asInterface gives callers either the same-process object or a Proxy around a remote
 * binder. Proxy.startBatch marshals the request as a presence flag followed by its Parcelable
 * body, then the callback as a strong binder, and Stub.onTransact reads them in the same order
 * before calling startBatch on the implementation. The reply of this transaction carries only the
 * exception status; the result travels later through the callback's own onResponse transaction.
 */
package com.heytap.market.external.download.api.batchDownload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 批量下载
 */
public interface AidlBatchDownloadManager extends IInterface {

    /*
     * 启动批量下载逻辑
     */
    public void startBatch(BatchDownloadRequest request, AidlBatchDownloadCallback callback) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements AidlBatchDownloadManager {
        /**
         * Token shared by Proxy and onTransact; a mismatch makes enforceInterface reject the call.
         */
        private static final String DESCRIPTOR = "com.heytap.market.external.download.api.batchDownload.AidlBatchDownloadManager";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Lets queryLocalInterface return this object, so asInterface hands same-process
            // callers the implementation directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an AidlBatchDownloadManager interface,
         * generating a proxy if needed.
         */
        public static AidlBatchDownloadManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)
                    && (iin instanceof AidlBatchDownloadManager))) {
                return ((AidlBatchDownloadManager) iin);
            }
            // Binders from another process are wrapped so that startBatch is marshalled through
            // transact.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startBatch: {
                    // Rejects the call with SecurityException when the caller's token is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int 0 means the caller passed a null request, which stays null
                    // here; any other value means the Parcelable body follows.
                    BatchDownloadRequest _arg0 = null;
                    if ((0 != data.readInt())) {
                        _arg0 = BatchDownloadRequest.CREATOR.createFromParcel(data);
                    }
                    AidlBatchDownloadCallback _arg1;
                    // asInterface returns null for a null binder, the local callback object when
                    // it lives in this process, or a Proxy otherwise.
                    _arg1 = AidlBatchDownloadCallback.Stub.asInterface(data.readStrongBinder());
                    this.startBatch(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Transaction code used by both Proxy and onTransact; they agree because they read this
         * one constant.
         */
        public static final int TRANSACTION_startBatch = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /** Sets the default implementation. */
        public static boolean setDefaultImpl(AidlBatchDownloadManager impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Stub.Proxy.sDefaultImpl != null) {
                // Throws once a default is set, so only the first non-null impl is kept; null
                // returns false and changes nothing.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /** Returns the default implementation. */
        public static AidlBatchDownloadManager getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        public static class Proxy implements AidlBatchDownloadManager {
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
            public void startBatch(BatchDownloadRequest request, AidlBatchDownloadCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 then the request body, or a lone 0 for null, matching the readInt
                    // check in onTransact.
                    if ((request != null)) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // 序列化 callback 为 Binder
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);

                    // Synchronous call with flags 0; when the remote side reports the code
                    // unhandled, the default implementation, if any, runs startBatch locally with
                    // the same arguments.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startBatch, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().startBatch(request, callback);
                        return;
                    }
                    // Rethrows an exception the service wrote into the reply; after
                    // writeNoException it does nothing.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every Proxy of this interface in the process; written only through
             * Stub.setDefaultImpl and read through getDefaultImpl.
             */
            public static AidlBatchDownloadManager sDefaultImpl;
        }
    }
    /** Local-side default implementation stub class. */
    public static class Default implements AidlBatchDownloadManager {
        /**
         * Does nothing, and asBinder returns null, so an instance has no binder to pass across
         * processes.
         */
        @Override
        public void startBatch(BatchDownloadRequest request, AidlBatchDownloadCallback callback) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
