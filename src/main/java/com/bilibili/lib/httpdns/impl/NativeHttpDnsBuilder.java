/*
 * Holds the resolver's settings in final fields that one long positional constructor sets once and
 * plain accessors read back; nothing is validated, copied or defaulted here. Only the two provider
 * configs and the track sink are marked nullable, so users read those with a null check, while
 * context, hosts and serviceProvider are returned exactly as they were given.
 */
package com.bilibili.lib.httpdns.impl;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bilibili.lib.httpdns.HttpDnsTrack;
import com.bilibili.lib.httpdns.sp.AliServiceConfig;
import com.bilibili.lib.httpdns.sp.TencentServiceConfig;

/**
 * Settings a NativeHttpDns is created from.
 */
public class NativeHttpDnsBuilder {
    private final Context context;
    private final boolean enabled;
    private final boolean debug;
    private final boolean trackEnabled;
    private final String[] hosts;
    private final String serviceProvider;
    @Nullable
    private final AliServiceConfig aliService;
    @Nullable
    private final TencentServiceConfig tencentService;
    @Nullable
    private final HttpDnsTrack track;

    /**
     * Argument order matters: three booleans come in a row as enabled, debug and trackEnabled, and
     * swapping them still compiles.
     */
    public NativeHttpDnsBuilder(Context context, boolean enabled, boolean debug, boolean trackEnabled,
                                String[] hosts, String serviceProvider,
                                @Nullable AliServiceConfig aliService,
                                @Nullable TencentServiceConfig tencentService,
                                @Nullable HttpDnsTrack track) {
        this.context = context;
        this.enabled = enabled;
        this.debug = debug;
        this.trackEnabled = trackEnabled;
        this.hosts = hosts;
        this.serviceProvider = serviceProvider;
        this.aliService = aliService;
        this.tencentService = tencentService;
        this.track = track;
    }

    public Context getContext() {
        return context;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean debug() {
        return debug;
    }

    public boolean trackEnabled() {
        return trackEnabled;
    }

    /**
     * Returns the caller's array itself, so writes to it change what every reader of this builder
     * sees.
     */
    public String[] hosts() {
        return hosts;
    }

    public String serviceProvider() {
        return serviceProvider;
    }

    /**
     * Null when the caller passed none, so check it before reading host or id.
     */
    @Nullable
    public AliServiceConfig aliService() {
        return aliService;
    }

    @Nullable
    public TencentServiceConfig tencentService() {
        return tencentService;
    }

    @Nullable
    public HttpDnsTrack track() {
        return track;
    }
}
