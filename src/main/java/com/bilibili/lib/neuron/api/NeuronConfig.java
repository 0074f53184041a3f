/*
 * Immutable set of reporting settings, obtained either from the DEFAULT instance or through
 * Builder, which starts from the same constants and copies each setter's value as is. The
 * constructor is package-private, so code outside this package gets a config only from DEFAULT or
 * Builder.build(). NeuronClient reads the debug flag of the config held by NeuronRuntimeHelper
 * once, when the client is created.
 */
package com.bilibili.lib.neuron.api;

public class NeuronConfig {

    private static final boolean DEFAULT_CONFIG_TRACE = false;
    private static final boolean DEFAULT_CONFIG_DEBUG = false;
    private static final boolean DEFAULT_CONFIG_HTTPS = true;
    private static final boolean DEFAULT_CONFIG_MONITOR = true;

    /**
     * Public so other code can fall back to these values; DEFAULT and Builder both read them, so
     * changing one constant changes both.
     */
    public static final int DEFAULT_PACKAGE_SIZE = 30;
    public static final int DEFAULT_POLLING_INTERVAL_SECONDS = 3;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final int DEFAULT_MOBILE_QUOTA_BYTES = 10 * 1024 * 1024;
    public static final int DEFAULT_WAITING_THRESHOLD = 20;
    public static final int DEFAULT_WAITING_MINUTES = 10;
    public static final int DEFAULT_EXPIRE_DAYS = 7;
    public static final int DEFAULT_BATCH_SIZE = 120;
    public static final int DEFAULT_MAX_POLLING_INTERVAL_SECONDS = 30;
    public static final int DEFAULT_SUCCESS_RATE = 90;
    /**
     * Unlike its neighbours this default is private, so only DEFAULT and Builder can see it.
     */
    private static final int DEFAULT_RESTRICTED_PACKAGE_SIZE = 15;
    public static final int DEFAULT_BATCH_SIZE_RECOVER_FACTOR = 1;

    /**
     * Arguments are positional and several ints sit in a row, so a swapped pair still compiles;
     * keep this order in step with the constructor.
     */
    public static final NeuronConfig DEFAULT = new NeuronConfig(
            DEFAULT_CONFIG_TRACE,
            DEFAULT_CONFIG_DEBUG,
            DEFAULT_CONFIG_HTTPS,
            DEFAULT_PACKAGE_SIZE,
            DEFAULT_POLLING_INTERVAL_SECONDS,
            DEFAULT_MOBILE_QUOTA_BYTES,
            DEFAULT_WAITING_THRESHOLD,
            DEFAULT_WAITING_MINUTES,
            DEFAULT_EXPIRE_DAYS,
            DEFAULT_BATCH_SIZE,
            DEFAULT_MAX_POLLING_INTERVAL_SECONDS,
            DEFAULT_SUCCESS_RATE,
            DEFAULT_CONFIG_MONITOR,
            DEFAULT_RESTRICTED_PACKAGE_SIZE,
            DEFAULT_BATCH_SIZE_RECOVER_FACTOR);

    /**
     * No field has a setter, so a config never changes after construction.
     */
    public final boolean trace;
    public final boolean debug;
    public final boolean https;
    public final int packageSize;
    public final int interval;
    public final int mobileQuota;
    public final int waitingThreshold;
    public final int waitingMinutes;
    public final int expireDays;
    public final int batchSize;
    public final int maxInterval;
    public final int successRate;
    public final boolean monitor;
    public final int restrictedPackageSize;
    public final int batchRecoverSize;

    /**
     * Copies every argument with no range or sanity check; zero or negative values pass through
     * unchanged.
     */
    NeuronConfig(boolean trace, boolean debug, boolean https, int packageSize, int interval, int mobileQuota, int waitingThreshold, int waitingMinutes, int expireDays, int batchSize, int maxInterval, int successRate, boolean monitor, int restrictedPackageSize, int batchRecoverSize) {
        this.trace = trace;
        this.debug = debug;
        this.https = https;
        this.packageSize = packageSize;
        this.interval = interval;
        this.mobileQuota = mobileQuota;
        this.waitingThreshold = waitingThreshold;
        this.waitingMinutes = waitingMinutes;
        this.expireDays = expireDays;
        this.batchSize = batchSize;
        this.maxInterval = maxInterval;
        this.successRate = successRate;
        this.monitor = monitor;
        this.restrictedPackageSize = restrictedPackageSize;
        this.batchRecoverSize = batchRecoverSize;
    }

    /**
     * Mutable and unsynchronized; each build() call makes a new config from the current values, so
     * one builder can produce several configs.
     */
    public static final class Builder {
        /**
         * Ends up in the trace field of the built config.
         */
        private boolean enableTrace = DEFAULT_CONFIG_TRACE;
        private boolean debug = DEFAULT_CONFIG_DEBUG;
        private boolean https = DEFAULT_CONFIG_HTTPS;

        private int packageSize = DEFAULT_PACKAGE_SIZE;

        /**
         * Set by setPollingInterval; its default constants are named in seconds.
         */
        private int interval = DEFAULT_POLLING_INTERVAL_SECONDS;

        private int mobileQuota = DEFAULT_MOBILE_QUOTA_BYTES;

        private int waitingThreshold = DEFAULT_WAITING_THRESHOLD;

        private int waitingMinutes = DEFAULT_WAITING_MINUTES;

        private int expireDays = DEFAULT_EXPIRE_DAYS;

        private int batchSize = DEFAULT_BATCH_SIZE;

        private int maxInterval = DEFAULT_MAX_POLLING_INTERVAL_SECONDS;

        private int successRate = DEFAULT_SUCCESS_RATE;

        private boolean monitor = DEFAULT_CONFIG_MONITOR;

        private int restrictedPackageSize = DEFAULT_RESTRICTED_PACKAGE_SIZE;

        /**
         * Defaults to the recover-factor constant, and build() passes it on as batchRecoverSize.
         */
        private int batchRecoverSize = DEFAULT_BATCH_SIZE_RECOVER_FACTOR;

        public Builder setEnableTrace(boolean enableTrace) {
            this.enableTrace = enableTrace;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setPackageSize(int packageSize) {
            this.packageSize = packageSize;
            return this;
        }

        public Builder setPollingInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public Builder setMobileQuota(int mobileQuota) {
            this.mobileQuota = mobileQuota;
            return this;
        }

        public Builder setWaitingThreshold(int waitingThreshold) {
            this.waitingThreshold = waitingThreshold;
            return this;
        }

        public Builder setWaitingMinutes(int waitingMinutes) {
            this.waitingMinutes = waitingMinutes;
            return this;
        }

        public Builder setExpireDays(int expireDays) {
            this.expireDays = expireDays;
            return this;
        }

        public Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder setMaxInterval(int maxInterval) {
            this.maxInterval = maxInterval;
            return this;
        }

        public Builder setSuccessRate(int successRate) {
            this.successRate = successRate;
            return this;
        }

        public Builder setMonitor(boolean monitor) {
            this.monitor = monitor;
            return this;
        }

        public Builder setRestrictedPackageSize(int size) {
            this.restrictedPackageSize = size;
            return this;
        }

        public Builder setBatchRecoverSize(int batchRecoverSize) {
            this.batchRecoverSize = batchRecoverSize;
            return this;
        }

        /**
         * Passes fields in the constructor's order; a new setting needs a field here, a
         * constructor parameter and a DEFAULT argument in the same position.
         */
        public final NeuronConfig build() {
            return new NeuronConfig(enableTrace, debug, https, packageSize, interval, mobileQuota, waitingThreshold, waitingMinutes, expireDays, batchSize, maxInterval, successRate, monitor, restrictedPackageSize, batchRecoverSize);
        }
    }
}
