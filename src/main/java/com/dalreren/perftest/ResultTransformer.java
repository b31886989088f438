package com.dalreren.perftest;

import com.heytap.yoli.component.network.entity.ResultData;

import io.reactivex.annotations.NonNull;

/**
 * One step applied to a response; it must return a non-null result or throw.
 */
public interface ResultTransformer {

    /**
     * Transforms the given response.
     *
     * @param  response the response to transform
     * @return transformed data
     */
    @NonNull
    ResultData apply(@NonNull ResultData response) throws Exception;
}
