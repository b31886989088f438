package com.dalreren.perftest

import android.view.View
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.ViewScopeProvider

/**
 * AutoDispose's view scope under the short name the view extensions call: [e] is
 * ViewScopeProvider.from, the scope that ends when the view is detached from its window.
 */
object e65 {
    fun e(view: View): ScopeProvider = ViewScopeProvider.from(view)
}
