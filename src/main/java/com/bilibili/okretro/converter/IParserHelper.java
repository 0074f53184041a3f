/*
 * Casts an untyped body to ResponseBody and runs the parser on it; other body types throw
 * ClassCastException.
 */
package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class IParserHelper {

    @NonNull
    public static Object convertBody(IParser parser, Object body)
            throws IOException {
        return parser.convert((ResponseBody) body);
    }
}
