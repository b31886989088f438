/*
 * Wraps push-message database calls on PushDbProxy's operator in RxJava sources. insert and delete
 * run on the io scheduler, deliver on the main thread, and turn errors into false or 0.
 * deletePushMessages uses the app's disk and main executors. getValidAssistantMsg sets only
 * subscribeOn, while getEntity and saveEntityAndDeletes set no scheduler and run on the
 * subscriber's thread. deleteEntity runs synchronously on the caller's thread.
 */
package com.heytap.mid_kit.common.network.repo;

import android.annotation.SuppressLint;

import com.heytap.struct.webservice.executor.AppExecutors;
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage;

import dao.PushEntityOperator;

import database.PushDbProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import log.Logger;

public class PushMsgRepository {
    private static final String TAG = "PushMsgRepository";

    @SuppressLint("CheckResult")
    public Observable<Boolean> insert(VideoPushMessage message) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // A null message or any insert exception emits false instead of an error, and
                // onComplete follows either way, so subscribers get one value.
                if (message == null) {
                    emitter.onNext(false);
                } else {
                    try {
                        PushDbProxy.getInstance().getOperator().insert(message);
                        emitter.onNext(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onNext(false);
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> delete(long pushMsgId) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                try {
                    // A failure is logged and emits 0, the same value as a deleteById call that
                    // returns 0.
                    int result = PushDbProxy.getInstance().getOperator().deleteById(pushMsgId);
                    emitter.onNext(result);
                } catch (Exception e) {
                    Logger.debug(TAG, "delete fail,e:%s", e.toString());
                    emitter.onNext(0);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Integer> deletePushMessages(List<VideoPushMessage> list) {
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) {
                // Without a try/catch, an exception from deleteMessages reaches subscribers as
                // onError, because Single.create routes throws from subscribe to the emitter.
                int result = PushDbProxy.getInstance().getOperator().deleteMessages(list);
                emitter.onSuccess(result);
            }
        }).subscribeOn(AppExecutors.DISK_IO()).observeOn(AppExecutors.MAIN_THREAD());
    }

    public VideoPushMessage deleteEntity(String pushId) {
        // Runs at once on the calling thread; the result is cast, so it must be a VideoPushMessage
        // or null.
        return (VideoPushMessage) PushDbProxy.getInstance().getOperator().deleteEntity(pushId);
    }


    public Single<VideoPushMessage> getEntity(String pushId) {
        return Single.just(pushId).map(new Function<String, VideoPushMessage>() {
            @Override
            public VideoPushMessage apply(String pId) {
                // RxJava 2 map rejects null, so a null from queryEntity fails the Single with a
                // NullPointerException.
                return (VideoPushMessage) PushDbProxy.getInstance().getOperator().queryEntity(pId);
            }
        });
    }


    public Single getValidAssistantMsg(long pushEntityIdOffset, int limitCount, long upperTime) {
        // With only subscribeOn set, results arrive on an io thread unless the caller adds
        // observeOn.
        return PushDbProxy.getInstance().getOperator().queryValidAssistantMsg(pushEntityIdOffset, limitCount, upperTime).subscribeOn(Schedulers.io());
    }


    public Single<Long> saveEntityAndDeletes(String tag, VideoPushMessage message, long lowerBound, long upperBound) {
        // The operator is fetched when this method is called; the maps run only on subscription.
        return Single.just(PushDbProxy.getInstance().getOperator()).map(new Function<PushEntityOperator, PushEntityOperator>() {
            @Override
            public PushEntityOperator apply(PushEntityOperator pushEntityOperator) {
                // Expired rows are deleted, using the current time and the two bounds, before the
                // message is saved, so this pass cannot remove the message saved by the same call.
                int count = pushEntityOperator.deleteExpired(System.currentTimeMillis(), lowerBound, upperBound);
                Logger.debug("Push-Service", tag + " rows number deleted:" + count
                        + " pushId:" + (message == null ? null : message.getGlobalId())
                        + " pushDuration:[" + (message == null ? null : message.getExpiredTime()) + "," + System.currentTimeMillis());
                return pushEntityOperator;
            }
        }).map(new Function<PushEntityOperator, Long>() {
            @Override
            public Long apply(PushEntityOperator pushEntityOperator) {
                if (message == null) {
                    // A null message still runs the expiry deletion above, then emits -1 in place
                    // of a save result.
                    return -1L;  //避免空指针
                }
                return pushEntityOperator.save(message);
            }
        });
    }
}
