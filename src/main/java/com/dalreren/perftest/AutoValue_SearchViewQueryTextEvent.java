package com.dalreren.perftest;

import android.widget.SearchView;

import androidx.annotation.NonNull;

/**
 * The value class AutoValue writes for {@link SearchViewQueryTextEvent} (the AutoValue processor
 * is not part of this build): the three values, equal when all three are.
 */
final class AutoValue_SearchViewQueryTextEvent extends SearchViewQueryTextEvent {

    private final SearchView view;
    private final CharSequence queryText;
    private final boolean submitted;

    AutoValue_SearchViewQueryTextEvent(SearchView view, CharSequence queryText, boolean submitted) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        if (queryText == null) {
            throw new NullPointerException("Null queryText");
        }
        this.queryText = queryText;
        this.submitted = submitted;
    }

    @NonNull
    @Override
    public SearchView view() {
        return view;
    }

    @NonNull
    @Override
    public CharSequence queryText() {
        return queryText;
    }

    @Override
    public boolean submitted() {
        return submitted;
    }

    @Override
    public String toString() {
        return "SearchViewQueryTextEvent{view=" + view + ", queryText=" + queryText + ", submitted="
                + submitted + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SearchViewQueryTextEvent)) {
            return false;
        }
        SearchViewQueryTextEvent that = (SearchViewQueryTextEvent) o;
        return view.equals(that.view()) && queryText.equals(that.queryText())
                && submitted == that.submitted();
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= view.hashCode();
        h *= 1000003;
        h ^= queryText.hashCode();
        h *= 1000003;
        h ^= submitted ? 1231 : 1237;
        return h;
    }
}
