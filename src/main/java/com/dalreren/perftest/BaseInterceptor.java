package com.dalreren.perftest;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Base of the account request interceptors.
 */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * Whether an interceptor of the request key leaves this request alone: only requests sent in the
     * key's encrypted envelope (service methods marked AcNeedEncrypt) are its business.
     */
    protected boolean isIgnoreIntercept(Request request) {
        return AnnotationUtils.getAnnotation(request, AcNeedEncrypt.class) == null;
    }

    /**
     * Whether a header interceptor adds its headers to this request: the account requests, those an
     * interceptor of the request key does not leave alone.
     */
    protected boolean shouldIntercept(Request request) {
        return !isIgnoreIntercept(request);
    }
}
