/*
 * A single stateless callback whose onResponse ignores the reply, shared through INSTANCE because
 * the constructor is private.
 */
package cn.dravanor.utils;

/**
 * The callback OkHttpWrapper uses for a request sent without one: the reply is dropped.
 */
public final class WrapperResponseCallback implements RequestCallback {
    public static final WrapperResponseCallback INSTANCE = new WrapperResponseCallback();

    private WrapperResponseCallback() {
    }

    @Override
    public void onResponse(String response) {
    }
}
