/*
 * Abstract base with no state or logic of its own. resolve may return null, as its annotation
 * allows, so a caller must handle a host that has no Record.
 */
package com.bilibili.lib.httpdns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A DNS-over-HTTP resolver that the network layers may be handed (see NativeHttpDns).
 */
public abstract class HttpDns {

    public abstract void add(@NonNull String[] hosts);

    public abstract void clearCache();

    public abstract boolean contains(@NonNull String host);

    public abstract void prefetch();

    @Nullable
    public abstract Record resolve(@NonNull String host, @NonNull String queryType);

    public abstract String provider();

    public abstract void shutdown();
}
