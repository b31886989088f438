/*
 * Immutable value pairing a SearchView with its query text and a flag for whether the query was
 * submitted. create builds it through the AutoValue implementation, which gives value equality
 * over these three properties.
 */
package com.dalreren.perftest;

import android.widget.SearchView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SearchViewQueryTextEvent {
   @NonNull
   @CheckResult
   public static SearchViewQueryTextEvent create(
           @NonNull SearchView view,
           @NonNull CharSequence queryText,
           boolean isSubmitted) {
      return new AutoValue_SearchViewQueryTextEvent(view, queryText, isSubmitted);
   }
   
   
   @NonNull
   public abstract SearchView view();
   
   
   @NonNull
   public abstract CharSequence queryText();

   public abstract boolean submitted();
}
