package com.dalreren.perftest;

import android.content.Context;
import android.content.Intent;

import com.oplus.pay.opensdk.model.PreOrderParameters;
import com.oplus.pay.opensdk.utils.Resource;

/**
 * One check of the payment start; it hands on to the chain, or reports through the callback.
 */
public interface PayInterceptor {

    void process(Context context, PreOrderParameters preOrderParameters, Resource<Intent> resource,
            PayInterceptorChain chain, PayInterceptorCallback callback);

    interface PayInterceptorCallback {
        void onResult(Resource<Intent> resource);
    }
}
