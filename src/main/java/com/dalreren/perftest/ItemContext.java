package com.dalreren.perftest;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.yoli.component.stat.bean.ModuleParams;
import com.heytap.yoli.component.stat.bean.PageParams;

import java.util.HashMap;

/**
 * What a list item needs from the page that shows it: the page's fragment (and through it context,
 * activity and lifecycle), the list it is bound in, and a map of page values that items and stat
 * helpers share (read and written under any of the get/put, getExtra/putExtra, getValue/putValue
 * names).
 */
public class ItemContext implements Cloneable {
    private static final String KEY_MODULE_PARAMS = "module_params";
    private static final String KEY_PAGE_PROVIDER = "page_provider";
    private static final String KEY_TIME_BAR_CONTROLLER = "time_bar_controller";

    private final Fragment fragment;
    private HashMap<String, Object> values = new HashMap<>();
    private RecyclerView recyclerView;

    public ItemContext(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** The page's top fragment: the one this fragment is nested in, or itself. */
    public Fragment getMain() {
        Fragment main = fragment;
        while (main.getParentFragment() != null) {
            main = main.getParentFragment();
        }
        return main;
    }

    public Context getContext() {
        return fragment.getContext();
    }

    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    public Fragment getOwner() {
        return fragment;
    }

    public LifecycleOwner getLifecycleOwner() {
        return fragment;
    }

    /** Lifecycle of the page that hosts the list. */
    public LifecycleOwner getHostOwner() {
        return getMain();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object getExtra(String key) {
        return values.get(key);
    }

    public void putExtra(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    public ModuleParams getModuleParams() {
        Object params = values.get(KEY_MODULE_PARAMS);
        return params instanceof ModuleParams ? (ModuleParams) params : null;
    }

    public void setModuleParams(ModuleParams moduleParams) {
        values.put(KEY_MODULE_PARAMS, moduleParams);
    }

    public void bindModuleParams(ModuleParams moduleParams) {
        setModuleParams(moduleParams);
    }

    public String getPageProvider() {
        Object provider = values.get(KEY_PAGE_PROVIDER);
        return provider instanceof String ? (String) provider : null;
    }

    public void setPageProvider(String pageProvider) {
        values.put(KEY_PAGE_PROVIDER, pageProvider == null ? "" : pageProvider);
    }

    public Object getTimeBarController() {
        return values.get(KEY_TIME_BAR_CONTROLLER);
    }

    public void setTimeBarController(Object timeBarController) {
        values.put(KEY_TIME_BAR_CONTROLLER, timeBarController);
    }

    /** A copy with its own value map, for a second list on the same page. */
    @Override
    public ItemContext clone() {
        try {
            ItemContext copy = (ItemContext) super.clone();
            copy.values = new HashMap<>(values);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
