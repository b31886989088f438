/*
 * Holds typed references to six child views of one layout whose root is a ConstraintLayout: an
 * AppBarLayout, a CoordinatorLayout, a ViewPager2, a RecyclerView, a SmartRefreshLayout and a
 * TabLayout. Callers either call inflate, which builds the view tree and hands its root to bind,
 * or pass an already inflated root straight to bind. bind resolves every child once, up front. As
 * a result, each public field stays non-null for the life of the binding, or no binding is created
 * and an exception is thrown instead.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class VoiceBookFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ViewPager2 pagerVoiceBook;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Only bind calls this, and only after every lookup has returned a view, so no argument
     * reaching it is null.
     */
    private VoiceBookFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinator, @NonNull ViewPager2 pagerVoiceBook, @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.pagerVoiceBook = pagerVoiceBook;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact root view that bind received, which is the view a caller attaches or
        // sets as content.
        return this.rootView;
    }

    @NonNull
    public static VoiceBookFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false means the inflated root gets no layout params
        // from a parent and is not added to any view.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static VoiceBookFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes LayoutInflater return the layout's own root
        // rather than the parent, which is what bind needs; a non-null parent still supplies
        // matching layout params.
        View root = inflater.inflate(2131559077, parent, false);
        // Attaching is done by hand here instead, so a caller that passes true must also pass a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static VoiceBookFragmentLayoutBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the lookup about to run. When a lookup returns null,
        // the nested ifs fall through with id still naming that first missing view. For example,
        // if the coordinator is absent, the pager, recycler, refresh and tab lookups never run.
        int id = 2131361920;
        AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(rootView, 2131361920);
        if (appBar != null) {
            id = 2131362248;
            CoordinatorLayout coordinator = (CoordinatorLayout)ViewBindings.findChildViewById(rootView, 2131362248);
            if (coordinator != null) {
                id = 2131363189;
                ViewPager2 pagerVoiceBook = (ViewPager2)ViewBindings.findChildViewById(rootView, 2131363189);
                if (pagerVoiceBook != null) {
                    id = 2131363378;
                    RecyclerView recycler = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131363378);
                    if (recycler != null) {
                        id = 2131363392;
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)ViewBindings.findChildViewById(rootView, 2131363392);
                        if (refreshLayout != null) {
                            id = 2131363697;
                            TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(rootView, 2131363697);
                            if (tabLayout != null) {
                                // The cast assumes the layout's top element is a ConstraintLayout;
                                // any other root type throws ClassCastException here rather than
                                // the message below.
                                return new VoiceBookFragmentLayoutBinding((ConstraintLayout)rootView, appBar, coordinator, pagerVoiceBook, recycler, refreshLayout, tabLayout);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; getResourceName turns the saved id into a
        // package:type/name string so the message shows which view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
