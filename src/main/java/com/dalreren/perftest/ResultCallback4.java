package com.dalreren.perftest;

public interface ResultCallback4<T> {
    /**
     * 需要返回的内容
     *
     * @param cache 返回的结果集
     */
    void onResult(T cache);
}
