/*
 * Holds immutable reporting settings: a time interval in minutes, an event count threshold and
 * several feature flags. DEFAULT and a fresh Builder start from the same default values. build
 * copies the builder's current values into a new instance, so later builder changes do not affect
 * configs already built.
 */
package com.bilibili.lib.infoeyes;

public final class InfoEyesConfig {

    private static final boolean DEFAULT_CONFIG_BUFFER = false;
    private static final boolean DEFAULT_CONFIG_DEBUG = false;
    private static final boolean DEFAULT_CONFIG_GZIP = true;
    private static final boolean DEFAULT_CONFIG_HTTPS = true;
    private static final boolean DEFAULT_CONFIG_TRACE = false;
    private static final boolean DEFAULT_CONFIG_VERBOSE = false;
    /**
     * Event count threshold used by both DEFAULT and a fresh Builder.
     */
    public static final int DEFAULT_EVENT_SIZE_THRESHOLD = 10;
    /**
     * Default report interval, in minutes
     */
    public static final int DEFAULT_REPORT_MINUTES = 20;
    /**
     * The default immutable InfoEyesConfig
     */
    public static final InfoEyesConfig DEFAULT = new InfoEyesConfig(DEFAULT_REPORT_MINUTES,
            DEFAULT_EVENT_SIZE_THRESHOLD, DEFAULT_CONFIG_TRACE, DEFAULT_CONFIG_DEBUG,
            DEFAULT_CONFIG_GZIP, DEFAULT_CONFIG_HTTPS, DEFAULT_CONFIG_BUFFER,
            DEFAULT_CONFIG_VERBOSE);

    /**
     * Always true; no constructor argument or builder setter changes it.
     */
    @Deprecated
    public final boolean enableDbStorage = true;
    /**
     * The threshold of time delaying; unit in minutes
     */
    public final int timeIntervalThreshold;
    /**
     * The threshold of event size
     */
    public final int eventsThreshold;
    /**
     * Enable the detail tracing for reporting process
     */
    public final boolean enableErrorTrace;
    /**
     * Enable the debug mode
     */
    public final boolean debug;
    /**
     * Enable gzip mode
     */
    public final boolean gzip;
    /**
     * Enable https
     */
    public final boolean https;
    /**
     * Enable the buffered mode
     */
    public final boolean buffer;
    /**
     * Enable the verbose mode
     */
    public final boolean verbose;

    /**
     * Package-private, so code outside the package gets configs from DEFAULT or Builder. Arguments
     * are positional: interval, event threshold, then trace, debug, gzip, https, buffer and
     * verbose.
     */
    InfoEyesConfig(int intervalThreshold, int eventThreshold, boolean enableErrorTrace, boolean debug, boolean gzip, boolean https, boolean buffer, boolean verbose) {
        timeIntervalThreshold = intervalThreshold;
        eventsThreshold = eventThreshold;
        this.enableErrorTrace = enableErrorTrace;
        this.debug = debug;
        this.gzip = gzip;
        this.https = https;
        this.buffer = buffer;
        this.verbose = verbose;
    }

    /**
     * Starts from the same defaults as DEFAULT, so building an untouched builder gives equal
     * values in a separate instance.
     */
    public static final class Builder {
        private int timeIntervalThreshold = DEFAULT_REPORT_MINUTES;
        private int eventsThreshold = DEFAULT_EVENT_SIZE_THRESHOLD;
        private boolean enableErrorTrace = DEFAULT_CONFIG_TRACE;
        private boolean debug = DEFAULT_CONFIG_DEBUG;
        private boolean gzip = DEFAULT_CONFIG_GZIP;
        private boolean https = DEFAULT_CONFIG_HTTPS;
        private boolean buffer = DEFAULT_CONFIG_BUFFER;
        private boolean verbose = DEFAULT_CONFIG_VERBOSE;

        /**
         * Each call returns a new instance, so one builder can produce several configs.
         */
        public final InfoEyesConfig build() {
            return new InfoEyesConfig(timeIntervalThreshold, eventsThreshold,
                    enableErrorTrace, debug,
                    gzip, https,
                    buffer, verbose);
        }

        public Builder setBuffer(boolean useBuffer) {
            buffer = useBuffer;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Has no effect.
         */
        @Deprecated
        public Builder setEnableDbStorage(boolean enableDbStorage) {
            return this;
        }

        public Builder setEnableErrorTrace(boolean enableErrorTrace) {
            this.enableErrorTrace = enableErrorTrace;
            return this;
        }

        /**
         * No range check is made; the value is stored as given.
         */
        public Builder setEventsThreshold(int eventsThreshold) {
            this.eventsThreshold = eventsThreshold;
            return this;
        }

        public Builder setGzip(boolean gzip) {
            this.gzip = gzip;
            return this;
        }


        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        /**
         * The value is in minutes, like DEFAULT_REPORT_MINUTES.
         */
        public Builder setTimeIntervalThreshold(int timeIntervalThreshold) {
            this.timeIntervalThreshold = timeIntervalThreshold;
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }
    }

}
