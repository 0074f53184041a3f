/*
 * Maps cookie data from JSON, a list of domains and the cookies to set on them, and gives both
 * levels value equality.
 */
package com.bilibili.lib.accounts.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class CookieInfo {
    @JSONField(name = "domains")
    public String[] domains;
    @JSONField(name = "cookies")
    public List<CookieBean> cookies;

    public static class CookieBean {
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "value")
        public String value;
        @JSONField(name = "http_only")
        public int httpOnly;
        @JSONField(name = "expires")
        public long expires;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CookieBean)) return false;
            CookieBean cookie = (CookieBean) o;
            // Two cookies are equal only when name, value, httpOnly flag and expiry all match.
            return cookie.name.equals(name) && cookie.value.equals(value) && (cookie.httpOnly == httpOnly) && (cookie.expires == expires);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CookieInfo)) return false;
        CookieInfo ci = (CookieInfo) o;
        // The cookie lists are compared element by element in order through CookieBean.equals, and
        // Arrays.equals compares the domain arrays by position, so the same entries in another
        // order are unequal.
        return (ci.cookies.equals(cookies)) && (Arrays.equals(ci.domains, domains));
    }
}
