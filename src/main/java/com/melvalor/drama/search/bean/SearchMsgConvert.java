/*
 * Static helpers that turn a search page state code and a wrapped string list into show flags and
 * item text, for use from layouts or views without null checks at the call site. The page checks
 * compare the state against the constants 0 to 4 by value, so for a state in that range exactly
 * one page check is true. The loading check also notifies a PageStatusListener on every call, not
 * only when the state changes.
 */
package com.melvalor.drama.search.bean;

import com.dalreren.perftest.PageStatusListener;

import java.io.Serializable;
import java.util.List;

public class SearchMsgConvert implements Serializable {
    public static final int NORMAL = 0;
    public static final int SUGGEST = 1;
    public static final int SEARCH_RES = 2;
    public static final int LOADING = 3;
    public static final int SEARCH_RES_EMPTY = 4;

    /**
     * True only for a non-null wrap whose list is non-null and has at least one element.
     */
    public static boolean isLayoutShow(StringListWrap wrap){
        if (wrap == null){
            return false;
        }

        List<String> dataList = wrap.list;
        if (dataList == null || dataList.isEmpty()){
            return false;
        }
        return true;
    }

    public static String getItemStr(StringListWrap wrap, int pos){
        if (wrap == null){
            return null;
        }

        List<String> dataList = wrap.list;
        // Every null, empty or out-of-range case gives null; for a three-item list, pos 3 or -1
        // returns null, and pos 2 returns the last item.
        if (dataList == null || dataList.isEmpty() || pos < 0 || pos >= dataList.size()){
            return null;
        }

        return dataList.get(pos);
    }

    public static boolean isItemShow(StringListWrap wrap, int pos){
        if (wrap == null){
            return false;
        }

        List<String> dataList = wrap.list;
        if (dataList == null){
            return false;
        }

        // An empty list needs no separate check, because with size 0 no pos passes the range test.
        if (pos >= 0 && pos < dataList.size()){
            return true;
        }
        return false;
    }

    public static boolean isNormalPageShow(int state){
        return state == NORMAL;
    }

    public static boolean isSuggestPageShow(int state){
        return state == SUGGEST;
    }

    public static boolean isSearchResPageShow(int state){
        return state == SEARCH_RES;
    }

    public static boolean isSearchResEmptyPageShow(int state){
        return state==  SEARCH_RES_EMPTY;
    }

    /**
     * Has a side effect on each call: state 3 calls onLoadingShow(null) and returns true, while
     * any other state, such as 2, calls onLoadingHide(null) and returns false, so the listener
     * gets a hide for every non-loading evaluation.
     */
    public static boolean isLoadingPageShow(int state, PageStatusListener pageStatusListener){
        boolean show = state == LOADING;
        if (show){
            if (pageStatusListener != null){
                pageStatusListener.onLoadingShow(null);
            }
        }else{
            if (pageStatusListener != null){
                pageStatusListener.onLoadingHide(null);
            }
        }
        return show;
    }

    /**
     * Only LOADING (3) disables the search button; every other value, including values outside 0
     * to 4, leaves it clickable.
     */
    public static boolean isSearchBtnClickable(int state){
        return state != LOADING;
    }
}
