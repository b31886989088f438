package com.heytap.market.external.download.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * The market's download service as seen over Binder: queries, observers, download operations and
 * the CTA check. Answers come back through the callback binders passed in.
 */
public interface AidlDownloadManager extends IInterface {

    void querySingle(String pkgName, AidlDownloadQueryCallback callback) throws RemoteException;

    void queryBatch(List<String> pkgNames, AidlDownloadQueryBatchCallback callback) throws RemoteException;

    boolean supportIncremental() throws RemoteException;

    void addObserver(String pkgName, AidlDownloadObserver observer) throws RemoteException;

    void removeObserver(String pkgName, AidlDownloadObserver observer) throws RemoteException;

    void start(MarketDownloadRequest request, AidlDownloadOprationCallback callback) throws RemoteException;

    void pause(MarketDownloadRequest request, AidlDownloadOprationCallback callback) throws RemoteException;

    void cancel(MarketDownloadRequest request, AidlDownloadOprationCallback callback) throws RemoteException;

    void checkCta(AidlCheckCtaCallback callback) throws RemoteException;

    void setNotifyInterval(MarketDownloadNotifyInterval notifyInterval) throws RemoteException;

    public static abstract class Stub extends Binder implements AidlDownloadManager {
        private static final String DESCRIPTOR = "com.heytap.market.external.download.api.AidlDownloadManager";
        static final int TRANSACTION_querySingle = 1;
        static final int TRANSACTION_queryBatch = 2;
        static final int TRANSACTION_supportIncremental = 3;
        static final int TRANSACTION_addObserver = 4;
        static final int TRANSACTION_removeObserver = 5;
        static final int TRANSACTION_start = 6;
        static final int TRANSACTION_pause = 7;
        static final int TRANSACTION_cancel = 8;
        static final int TRANSACTION_checkCta = 9;
        static final int TRANSACTION_setNotifyInterval = 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlDownloadManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AidlDownloadManager) {
                return (AidlDownloadManager) local;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static <T> T readNullable(Parcel data, Parcelable.Creator<T> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_querySingle || code > TRANSACTION_setNotifyInterval) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_querySingle:
                    querySingle(data.readString(), AidlDownloadQueryCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_queryBatch:
                    queryBatch(data.createStringArrayList(),
                            AidlDownloadQueryBatchCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_supportIncremental:
                    boolean support = supportIncremental();
                    reply.writeNoException();
                    reply.writeInt(support ? 1 : 0);
                    return true;
                case TRANSACTION_addObserver:
                    addObserver(data.readString(), AidlDownloadObserver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_removeObserver:
                    removeObserver(data.readString(), AidlDownloadObserver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_start:
                    start(readNullable(data, MarketDownloadRequest.CREATOR),
                            AidlDownloadOprationCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_pause:
                    pause(readNullable(data, MarketDownloadRequest.CREATOR),
                            AidlDownloadOprationCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_cancel:
                    cancel(readNullable(data, MarketDownloadRequest.CREATOR),
                            AidlDownloadOprationCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_checkCta:
                    checkCta(AidlCheckCtaCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    setNotifyInterval(readNullable(data, MarketDownloadNotifyInterval.CREATOR));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements AidlDownloadManager {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private interface Writer {
                void write(Parcel data);
            }

            private Parcel call(int code, Writer writer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writer.write(data);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private void callAndRecycle(int code, Writer writer) throws RemoteException {
                call(code, writer).recycle();
            }

            private static void writeNullable(Parcel data, Parcelable value) {
                if (value != null) {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            private static IBinder binderOf(IInterface callback) {
                return callback != null ? callback.asBinder() : null;
            }

            @Override
            public void querySingle(String pkgName, AidlDownloadQueryCallback callback) throws RemoteException {
                callAndRecycle(TRANSACTION_querySingle, data -> {
                    data.writeString(pkgName);
                    data.writeStrongBinder(binderOf(callback));
                });
            }

            @Override
            public void queryBatch(List<String> pkgNames, AidlDownloadQueryBatchCallback callback) throws RemoteException {
                callAndRecycle(TRANSACTION_queryBatch, data -> {
                    data.writeStringList(pkgNames);
                    data.writeStrongBinder(binderOf(callback));
                });
            }

            @Override
            public boolean supportIncremental() throws RemoteException {
                Parcel reply = call(TRANSACTION_supportIncremental, data -> {
                });
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void addObserver(String pkgName, AidlDownloadObserver observer) throws RemoteException {
                callAndRecycle(TRANSACTION_addObserver, data -> {
                    data.writeString(pkgName);
                    data.writeStrongBinder(binderOf(observer));
                });
            }

            @Override
            public void removeObserver(String pkgName, AidlDownloadObserver observer) throws RemoteException {
                callAndRecycle(TRANSACTION_removeObserver, data -> {
                    data.writeString(pkgName);
                    data.writeStrongBinder(binderOf(observer));
                });
            }

            @Override
            public void start(MarketDownloadRequest request, AidlDownloadOprationCallback callback) throws RemoteException {
                callAndRecycle(TRANSACTION_start, data -> {
                    writeNullable(data, request);
                    data.writeStrongBinder(binderOf(callback));
                });
            }

            @Override
            public void pause(MarketDownloadRequest request, AidlDownloadOprationCallback callback) throws RemoteException {
                callAndRecycle(TRANSACTION_pause, data -> {
                    writeNullable(data, request);
                    data.writeStrongBinder(binderOf(callback));
                });
            }

            @Override
            public void cancel(MarketDownloadRequest request, AidlDownloadOprationCallback callback) throws RemoteException {
                callAndRecycle(TRANSACTION_cancel, data -> {
                    writeNullable(data, request);
                    data.writeStrongBinder(binderOf(callback));
                });
            }

            @Override
            public void checkCta(AidlCheckCtaCallback callback) throws RemoteException {
                callAndRecycle(TRANSACTION_checkCta, data -> data.writeStrongBinder(binderOf(callback)));
            }

            @Override
            public void setNotifyInterval(MarketDownloadNotifyInterval notifyInterval) throws RemoteException {
                callAndRecycle(TRANSACTION_setNotifyInterval, data -> writeNullable(data, notifyInterval));
            }
        }
    }
}
