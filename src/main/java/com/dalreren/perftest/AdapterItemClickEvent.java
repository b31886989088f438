/*
 * Immutable value for a click on an adapter item. create builds the AutoValue-generated subclass
 * from the adapter view, the clicked child view, the position and the row id, and returns it typed
 * as ViewEvent.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AdapterItemClickEvent extends ViewEvent{
    @CheckResult @NonNull public static ViewEvent create(@NonNull AdapterView<?> view, @NonNull View clickedView,
                                                          int position, long id) {
        return new AdapterItemClickEventValue(view, clickedView, position, id);
    }

    @NonNull public abstract View getView();
    public abstract int getPosition();
    public abstract long getId();
    
}
