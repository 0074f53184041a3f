package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Extends the raw Converter. The typed overload takes a ResponseBody and must not return null.
 */
public interface IParser<T> extends Converter {

    @NonNull
    T convert(ResponseBody body) throws IOException, RuntimeException;

    @Override
    @NonNull
    Object convert(Object body) throws IOException;


}
