/*
 * Accepts a config delegate and a map for reporting, but discards both and does nothing.
 */
package com.bilibili.lib.infoeyes;

import java.util.Map;

public final class InfoEyesReporter {
    public static void report(final InfoEyesRuntimeHelper.Delegate configDelegate, Map map) {
        // No-op.
    }
}
