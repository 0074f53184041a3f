/*
 * Holds the settings for loading mods: a debug flag, whether default mods are supported, whether
 * the API cache is ignored, and delegates for device info, free-data info and API config. A
 * Builder collects these values, and build() copies them into a new ModConfig. Any delegate left
 * unset keeps the DefaultDelegate created by the field initializer. The Builder constructor and
 * build() both read ModEnvSwitchActivity, so values stored there can override the debug flag and
 * set the ignore-cache flag.
 */
package com.bilibili.lib.mod;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.mod.utils.ApiConfigInfo;
import com.bilibili.lib.mod.utils.DeviceInfo;
import com.bilibili.lib.mod.utils.FreeDataInfo;

public class ModConfig {

    /**
     * Delegate fields start as null here, and the private ModConfig constructor reads a null as
     * "keep the default delegate".
     */
    public static class Builder {
        private boolean isDebug;
        private boolean isSupportDefault = false;
        @Nullable
        private DeviceInfo.Delegate deviceInfoDelegate;
        @Nullable
        private FreeDataInfo.Delegate freedataInfoDelegate;
        @Nullable
        private ApiConfigInfo.Delegate apiConfigInfoDelegate;

        /**
         * A non-null switch value from ModEnvSwitchActivity takes precedence over the argument.
         * For example, passing false while the switch holds true gives a debug config. The isDebug
         * argument is used only when the switch returns null.
         */
        public Builder(boolean isDebug) {
            Boolean isTest = ModEnvSwitchActivity.Companion.isSwitchEnvTest();
            if (isTest != null) {
                this.isDebug = isTest;
            } else {
                this.isDebug = isDebug;
            }
        }

        public ModConfig build() {
            ModConfig config = new ModConfig(this);
            // The ignore-cache flag is applied after construction from the switch activity, so the
            // Builder has no setter for it.
            config.setIngoreApiCache(ModEnvSwitchActivity.isSwitchIgnoreCache());
            return config;
        }

        public Builder setApiConfigInfoDelegate(ApiConfigInfo.Delegate delegate) {
            apiConfigInfoDelegate = delegate;
            return this;
        }

        public Builder setDeviceInfoImpl(@NonNull DeviceInfo.Delegate delegate) {
            deviceInfoDelegate = delegate;
            return this;
        }

        public Builder setFreeDataDelegate(@NonNull FreeDataInfo.Delegate delegate) {
            freedataInfoDelegate = delegate;
            return this;
        }

        public Builder setSupportDefaultMods(boolean isSupportDefault) {
            this.isSupportDefault = isSupportDefault;
            return this;
        }
    }

    private boolean isDebug;
    private boolean isSupportDefault;
    private boolean isIngoreApiCache = false;
    private DeviceInfo.Delegate mDeviceInfoDelegate = new DeviceInfo.DefaultDelegate();
    private FreeDataInfo.Delegate mFreedataInfoDelegate = new FreeDataInfo.DefaultDelegate();
    private ApiConfigInfo.Delegate mApiConfigInfoDelegate = new ApiConfigInfo.DefaultDelegate();

    public ApiConfigInfo.Delegate getApiConfigInfo() {
        return mApiConfigInfoDelegate;
    }

    @NonNull
    public DeviceInfo.Delegate getDeviceInfo() {
        return mDeviceInfoDelegate;
    }

    @NonNull
    public FreeDataInfo.Delegate getFreeDataInfo() {
        return mFreedataInfoDelegate;
    }

    public boolean ignoreApiCache() {
        return isIngoreApiCache;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isSupportDefaultMods() {
        return isSupportDefault;
    }

    /**
     * This flag can still change after build(), and ignoreApiCache() always returns the latest
     * value set here.
     */
    public void setIngoreApiCache(boolean isIngoreApiCache) {
        this.isIngoreApiCache = isIngoreApiCache;
    }

    private ModConfig(Builder builder) {
        this.isDebug = builder.isDebug;
        this.isSupportDefault = builder.isSupportDefault;
        // Each null builder delegate leaves the field's DefaultDelegate in place, so all three
        // delegate getters return non-null values.
        if (builder.deviceInfoDelegate != null) {
            this.mDeviceInfoDelegate = builder.deviceInfoDelegate;
        }
        if (builder.freedataInfoDelegate != null) {
            this.mFreedataInfoDelegate = builder.freedataInfoDelegate;
        }
        if (builder.apiConfigInfoDelegate != null) {
            this.mApiConfigInfoDelegate = builder.apiConfigInfoDelegate;
        }
    }
}
