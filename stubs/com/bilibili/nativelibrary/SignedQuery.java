// Stand-in for the maker's native signing library: a query string with its signature.
package com.bilibili.nativelibrary;

public final class SignedQuery {
    public final String rawParams;
    public final String sign;

    public SignedQuery(String rawParams, String sign) {
        this.rawParams = rawParams;
        this.sign = sign;
    }

    @Override
    public String toString() {
        if (rawParams == null) {
            return "";
        }
        if (sign == null) {
            return rawParams;
        }
        return rawParams + "&sign=" + sign;
    }
}
