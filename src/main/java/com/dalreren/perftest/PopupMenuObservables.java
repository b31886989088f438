/*
 * Static factories that wrap a PopupMenu in observables, one for dismiss events and one for
 * clicked menu items, after rejecting a null menu.
 */
package com.dalreren.perftest;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import io.reactivex.Observable;

public final class PopupMenuObservables {
    private PopupMenuObservables() {
        // Throwing here stops reflection from creating an instance of this static-only holder.
        throw new AssertionError("No instances.");
    }

    @CheckResult
    @NonNull
    public static Observable<Object> dismisses(@NonNull PopupMenu view) {
        Preconditions2.checkNotNull(view, "view == null");
        // Each call returns a new observable over the given menu.
        return new PopupMenuDismissesObservable(view);
    }

    @CheckResult
    @NonNull
    public static Observable<MenuItem> itemClicks(@NonNull PopupMenu view) {
        Preconditions2.checkNotNull(view, "view == null");
        return new PopupMenuItemClicksObservable(view);
    }
}
