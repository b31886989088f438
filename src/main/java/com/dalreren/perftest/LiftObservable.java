/*
 * Lifts a Flowable through a FlowableOperator. On each subscription, the operator wraps the
 * downstream Subscriber into one that accepts upstream items, and that wrapper is subscribed to
 * the source. A NullPointerException passes through unchanged. Any other failure is first offered
 * to FatalErrors.throwIfFatal, then reported to RxJavaPlugins, then thrown as a
 * NullPointerException with the original as its cause.
 */
package com.dalreren.perftest;

import io.reactivex.Flowable;
import io.reactivex.FlowableOperator;
import org.reactivestreams.Subscriber;

public final class LiftObservable<R, T> extends UpstreamFlowable<T, R> {
    public final FlowableOperator<? extends R, ? super T> operator;

    public LiftObservable(Flowable<T> source, FlowableOperator<? extends R, ? super T> operator) {
        super(source);
        this.operator = operator;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        try {
            Subscriber<? super T> st = operator.apply(s);
            // A null from the operator becomes a NullPointerException, which the first catch
            // clause rethrows as is.
            if (st == null) {
                throw new NullPointerException("Operator " + operator + " returned a null Subscriber");
            }

            source.subscribe(st);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);

            // other failures are rethrown wrapped in a NullPointerException
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(ex);
            throw npe;
        }
    }

}
