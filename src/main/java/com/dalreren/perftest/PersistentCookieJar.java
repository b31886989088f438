/*
 * Keeps OkHttp cookies in an in-memory cache backed by a persistor; the constructor loads every
 * persisted cookie into memory. saveFromResponse adds cookies to both stores, while loadForRequest
 * reads memory only and removes expired cookies from both. Cookies whose name contains "ABT" are
 * persisted even as session cookies, removed from the persistor once expired, and passed to
 * SingletonAccessor when received. The public methods synchronize on the jar, so cache and
 * persistor change together.
 */
package com.dalreren.perftest;

import com.heytap.yoli.commoninterface.app.viewmodel.bean.ABTInfo;
import com.heytap.yoli.cookie.abt.SingletonAccessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {
    /**
     * Serves loadForRequest; the persistor is read only at construction and in reloadFromStore.
     */
    private final CookieCache memoryStore;
    private final CookiePersistor persistentStore;
    private final String tag = PersistentCookieJar.class.getSimpleName();

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistentStore) {
        memoryStore = cache;
        this.persistentStore = persistentStore;

        memoryStore.addAll(persistentStore.loadAll());
    }

    private boolean isAbtCookie(Cookie cookie) {
        return cookie.name() != null && cookie.name().contains("ABT");
    }

    /**
     * Example: given a persistent cookie, a session ABT cookie, an expired ABT cookie and a
     * session non-ABT cookie, the first two are returned for saving, the third is removed from the
     * persistor, and the fourth is skipped.
     */
    private List<Cookie> filterPersistent(List<Cookie> cookies) {
        List<Cookie> persistentCookies = new ArrayList<>();
        List<Cookie> expiredABTCookies = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent() || isAbtCookie(cookie)) {
                if (!isExpiredAbt(cookie)) {
                    // ABT 一直会持久化,ABT在下面再判断是否过期
                    persistentCookies.add(cookie);
                } else {
                    expiredABTCookies.add(cookie);
                }
            }
        }
        //移除已经过期的ABT
        if (expiredABTCookies.size() > 0) {
            persistentStore.removeAll(expiredABTCookies);
        }
        return persistentCookies;
    }

    private boolean isExpiredAbt(Cookie cookie) {
        // Only ABT cookies are checked here, so an expired persistent non-ABT cookie still passes
        // and is dropped later in loadForRequest.
        return isAbtCookie(cookie) && cookie.expiresAt() < System.currentTimeMillis();
    }

    public synchronized void clearAll() {
        memoryStore.clear();
        persistentStore.clear();
    }

    /**
     * Drops memory-only cookies, such as session cookies, and rebuilds the cache from the
     * persistor.
     */
    public synchronized void reloadFromStore() {
        memoryStore.clear();
        memoryStore.addAll(persistentStore.loadAll());
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> removeCookies = new ArrayList<>();
        List<Cookie> validCookies = new ArrayList<>();
        // Expired cookies are removed through the iterator, which allows removal during the loop,
        // and collected for the persistor. A cookie counts as expired when expiresAt is earlier
        // than now.
        for (Iterator<Cookie> it = memoryStore.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (isExpired(cookie)) {
                removeCookies.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                validCookies.add(cookie);
            }
        }

        // Called even when nothing expired, in which case the list is empty.
        persistentStore.removeAll(removeCookies);

        Logger2.debug(tag, "loadForRequest start ====================" + url);
        for (Cookie validCookie : validCookies) {
            Logger2.debug(tag, validCookie.toString());
        }
        Logger2.debug(tag, "loadForRequest end ====================");
        return validCookies;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Logger2.debug(tag, "saveFromResponse start ====================" + url.toString());
        for (Cookie cookie : cookies) {
            Logger2.debug(tag, cookie.toString());
        }
        Logger2.debug(tag, "saveFromResponse end ====================");
        // Every received cookie goes into memory, session cookies included; only the filtered
        // subset reaches the persistor.
        memoryStore.addAll(cookies);
        persistentStore.saveAll(filterPersistent(cookies));
        for (Cookie cookie : cookies) {
            // Uses the same name test as isAbtCookie and runs after both stores are updated.
            if (cookie.name() != null && cookie.name().contains("ABT")) {
                // 更新内存中的abtInfo
                SingletonAccessor.updateAbtInfo(ABTInfo.Companion.fromCookie(cookie));
            }
        }
    }

    private boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }
}
