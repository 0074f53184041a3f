/*
 * Static notify helpers for a handler. Both bodies are empty, so calling either has no effect.
 */
package com.bilibili.lib.moss.api;

public final class MossResponses {

    public static void notifyCompleted(MossResponseHandler handler) {
    }

    public static void notifyValid(MossResponseHandler handler) {
    }

}
