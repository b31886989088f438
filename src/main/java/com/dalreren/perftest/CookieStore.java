/*
 * Contract for storing okhttp Cookie objects: add or remove batches, list them, or clear all.
 */
package com.dalreren.perftest;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookieStore {

    void addCookies(Collection<Cookie> cookies);

    List getCookies();

    void clear();

    void removeAll(Collection<Cookie> cookies);
}
