/*
 * Models cookie data that fastjson parses: a list of domain names and a list of cookie entries.
 * Both classes give value equality, so two parsed results can be compared by content rather than
 * by reference.
 */
package com.bilibili.lib.account.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class CookieInfo {

    @JSONField(name = "domains")
    public String[] domains;
    @JSONField(name = "cookies")
    public List<CookieBean> cookies;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CookieInfo)) {
            return false;
        }

        CookieInfo cookieInfo = (CookieInfo) obj;
        // Equal when the cookie lists match element by element and in the same order under
        // CookieBean.equals, and the domain arrays match by content; Arrays.equals also counts two
        // null arrays as equal.
        return cookieInfo.cookies.equals(cookies) && Arrays.equals(cookieInfo.domains, domains);
    }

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
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof CookieBean)) {
                return false;
            }

            CookieBean cookieBean = (CookieBean) obj;
            // All four fields must match: name and value by String.equals, httpOnly and expires by
            // value.
            return cookieBean.name.equals(name) && cookieBean.value.equals(value) && cookieBean.httpOnly == httpOnly && cookieBean.expires == expires;
        }
    }
}
