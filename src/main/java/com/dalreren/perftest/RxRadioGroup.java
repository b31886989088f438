package com.dalreren.perftest;

import android.widget.RadioGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.jakewharton.rxbinding2.InitialValueObservable;

/**
 * Static factory methods for creating observables and miscellaneous observable operators for
 * {@link RadioGroup}.
 */
public final class RxRadioGroup {
    private RxRadioGroup() {
        // Throwing also stops instances being made through reflection.
        throw new AssertionError("No instances.");
    }

    /**
     * Create an observable of the checked child ID on {@code view}.
     *
     * 在{@code view}上创建一个被选中的子ID的可观测体。
     */
    @CheckResult
    @NonNull
    public static InitialValueObservable<Integer> checkedChanges(@NonNull RadioGroup view) {
        // Fails when the observable is built, not later on subscription.
        Preconditions2.checkNotNull(view, "view == null");
        return new RadioGroupChangeObservable(view);
    }

    /**
     * An action which sets the checked child ID of {@code view}; -1 clears the selection.
     */
    @CheckResult
    @NonNull
    public static ConsumerCallback<? super Integer> checkedChangeConsumer(@NonNull final RadioGroup view) {
        Preconditions2.checkNotNull(view, "view == null");
        return new ConsumerCallback<Integer>() {
            @Override public void accept(Integer checkedId) {
                // -1 is RadioGroup's id for nothing checked. A null checkedId throws when it is
                // unboxed here.
                if(checkedId == -1) {
                    view.clearCheck();
                } else {
                    view.check(checkedId);
                }
            }
        };
    }
}
