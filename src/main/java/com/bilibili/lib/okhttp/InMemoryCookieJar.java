/*
 * Keeps an OkHttp client's cookies in a map in memory. Cookies from responses are keyed by name,
 * domain, path, secure flag and host-only flag, so a newer cookie with the same identity replaces
 * the older one. Requests get every stored cookie that matches their URL, and expired cookies are
 * dropped only while such a scan runs. All public methods synchronize on the jar, so calls from
 * several threads see one consistent map.
 */
package com.bilibili.lib.okhttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class InMemoryCookieJar implements CookieJar {

    /**
     * Wraps a cookie as a map key whose equality ignores value and expiry. equals and hashCode
     * read the same five fields, which keeps HashMap lookups consistent.
     */
    static private class CookieKey {
        private Cookie cookie;

        CookieKey(Cookie cookie) {
            this.cookie = cookie;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof CookieKey)) {
                return false;
            }
            CookieKey otherKey = (CookieKey) other;
            return otherKey.cookie.name().equals(cookie.name())
                    && otherKey.cookie.domain().equals(cookie.domain())
                    && otherKey.cookie.path().equals(cookie.path())
                    && otherKey.cookie.secure() == cookie.secure()
                    && otherKey.cookie.hostOnly() == cookie.hostOnly();
        }

        @Override
        public int hashCode() {
            int hash = 17;
            hash = hash * 31 + cookie.name().hashCode();
            hash = hash * 31 + cookie.domain().hashCode();
            hash = hash * 31 + cookie.path().hashCode();
            hash = hash * 31 + (cookie.secure() ? 0 : 1);
            hash = hash * 31 + (cookie.hostOnly() ? 0 : 1);
            return hash;
        }
    }

    private HashMap<CookieKey, Cookie> cookieStore = new HashMap<CookieKey, Cookie>();

    public synchronized void clearAll() {
        cookieStore.clear();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> cookies = new ArrayList<Cookie>();
        Iterator<Map.Entry<CookieKey, Cookie>> it = cookieStore.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<CookieKey, Cookie> item = it.next();
            Cookie cookie = item.getValue();
            // The iterator does the removal, so the scan can delete expired entries without a
            // ConcurrentModificationException. A cookie whose expiry equals the current
            // millisecond is kept.
            if (item.getValue().expiresAt() < System.currentTimeMillis()) {
                it.remove();
                continue;
            }
            if (cookie.matches(httpUrl)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        Iterator<Cookie> it = list.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            CookieKey key = new CookieKey(cookie);
            // put replaces an earlier cookie with an equal key, so the latest value and expiry
            // win. A cookie that has already expired is still stored and is removed on the next
            // load.
            cookieStore.put(key, cookie);
        }
    }
}
