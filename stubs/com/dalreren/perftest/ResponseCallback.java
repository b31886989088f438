// Stand-in for the app market's external download SDK (client side): the answer callback of its
// calls, which the code imports under this name in com.dalreren.perftest.
package com.dalreren.perftest;

public interface ResponseCallback<T> {
    void onResponse(T response);
}
