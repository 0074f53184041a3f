package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * A Converter of a ResponseBody that must not return null.
 */
public interface IParser<T> extends Converter<ResponseBody, T> {

    @Override
    @NonNull
    T convert(ResponseBody body) throws IOException, RuntimeException;


}
