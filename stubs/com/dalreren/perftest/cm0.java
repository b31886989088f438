// Stand-in for the MSP service-forward SDK (the client that forwards a signed request to an
// MSP service), which no registry serves: the answer callback of a forwarded request.
package com.dalreren.perftest;

public interface cm0<T> {
    void onSuccess(T data);

    void onFailed(Integer errCode, String errMsg);
}
