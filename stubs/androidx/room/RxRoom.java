// Stands in for androidx.room:room-rxjava2 at 2.3.0 (only 2.0.0 is served, which lacks createSingle):
// the RxJava 2 entry point that Room 2.3's generated DAO code and the app's own DAOs call.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    /**
     * A Single that runs the query when subscribed: it emits the callable's answer, or the error
     * (such as {@link EmptyResultSetException} for a single row that is not there).
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
