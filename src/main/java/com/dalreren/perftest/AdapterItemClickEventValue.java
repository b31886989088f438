package com.dalreren.perftest;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

/** The value class of {@link AdapterItemClickEvent}: the list, the clicked item view, its position and id. */
final class AdapterItemClickEventValue extends AdapterItemClickEvent {
    private final AdapterView<?> view;
    private final View clickedView;
    private final int position;
    private final long id;

    AdapterItemClickEventValue(AdapterView<?> view, View clickedView, int position, long id) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        if (clickedView == null) {
            throw new NullPointerException("Null clickedView");
        }
        this.view = view;
        this.clickedView = clickedView;
        this.position = position;
        this.id = id;
    }

    @Override @NonNull public AdapterView<?> view() {
        return view;
    }

    @Override @NonNull public View getView() {
        return clickedView;
    }

    @Override public int getPosition() {
        return position;
    }

    @Override public long getId() {
        return id;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AdapterItemClickEvent) {
            AdapterItemClickEvent that = (AdapterItemClickEvent) o;
            return view.equals(that.view()) && clickedView.equals(that.getView())
                    && position == that.getPosition() && id == that.getId();
        }
        return false;
    }

    @Override public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= view.hashCode();
        h *= 1000003;
        h ^= clickedView.hashCode();
        h *= 1000003;
        h ^= position;
        h *= 1000003;
        h ^= (int) ((id >>> 32) ^ id);
        return h;
    }

    @Override public String toString() {
        return "AdapterItemClickEvent{view=" + view + ", clickedView=" + clickedView
                + ", position=" + position + ", id=" + id + "}";
    }
}
