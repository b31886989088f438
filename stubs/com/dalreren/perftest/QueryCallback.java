// Stand-in for the app market's OAPS download SDK (client side), which no registry serves: told the
// answer of a query request (the request's parameters and the cursor the market answered).
package com.dalreren.perftest;

import android.database.Cursor;

import java.util.Map;

public interface QueryCallback {
    void onResponse(Map<String, Object> request, Cursor response);
}
