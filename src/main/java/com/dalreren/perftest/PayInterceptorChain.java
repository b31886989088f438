/*
 * Runs a list of PayInterceptor steps one at a time, each step continuing by calling process on
 * the chain again. The chain is itself a PayInterceptor, so the same object can be passed as the
 * chain argument.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.Intent;

import com.oplus.pay.opensdk.eum.PaySdkEnum;
import com.oplus.pay.opensdk.model.PreOrderParameters;
import com.oplus.pay.opensdk.utils.Resource;

import java.util.ArrayList;
import java.util.List;

public class PayInterceptorChain implements PayInterceptor{
    private final List<PayInterceptor> interceptors = new ArrayList<>();
    /**
     * Position of the next interceptor to run. It only moves forward, so one chain walks its list
     * once.
     */
    public int index;

    public PayInterceptorChain() {
        this.index = 0;
    }

    @Override
    public void process(Context context, PreOrderParameters preOrderParameters, Resource<Intent> resource, PayInterceptorChain chain, PayInterceptor.PayInterceptorCallback callback) {

        // Once every interceptor has run, returns without calling the callback.
        if (this.index == this.interceptors.size()) {
            return;
        }

        // A resource whose code is not CheckSuccess stops the chain and is reported to the
        // callback at once.
        if (resource.getCode() != PaySdkEnum.CheckSuccess.getCode()) {
            callback.onResult(resource);
            return;
        }

        PayInterceptor interceptor = this.interceptors.get(this.index);
        ++this.index;
        interceptor.process(context, preOrderParameters, resource, chain, callback);

    }
    public PayInterceptorChain addInterceptor(PayInterceptor interceptor) {
        this.interceptors.add(interceptor);
        return this;
    }
}
