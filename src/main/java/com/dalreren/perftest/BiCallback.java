package com.dalreren.perftest;

/** Told a result made of two values (a key and what it maps to). */
public interface BiCallback<A, B> {
    void onResult(A first, B second);
}
