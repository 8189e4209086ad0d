// Stand-in for Sentry's SentryOptions: the settings its integrations read.
package io.sentry;

import io.sentry.android.core.AndroidLogger;

public class SentryOptions {
    /**
     * The default logger here writes to logcat, also after setLogger(null); in Sentry both cases
     * give a logger that drops messages.
     */
    private ILogger logger = new AndroidLogger();
    private String cacheDirPath;
    private final ISerializer serializer = new JsonSerializer(this);

    public ILogger getLogger() {
        return logger;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger == null ? new AndroidLogger() : logger;
    }

    public String getCacheDirPath() {
        return cacheDirPath;
    }

    public void setCacheDirPath(String cacheDirPath) {
        this.cacheDirPath = cacheDirPath;
    }

    public ISerializer getSerializer() {
        return serializer;
    }
}
