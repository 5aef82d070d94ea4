package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the log service's client settings: where logs go (endpoint, project, log store),
 * the credentials they go with, what each carries (topic, source, tags), timeouts and the file
 * that keeps unsent logs. Changing the target or the credentials makes the client send what it
 * kept again.
 */
public class LogProducerConfig {
    String endpoint;
    String project;
    String logstore;
    String accessKeyId = "";
    String accessKeySecret = "";
    String securityToken = "";
    String topic = "";
    String source = "";
    final Map<String, String> tags = new LinkedHashMap<>();
    boolean debug;
    int dropDelayLog;
    int dropUnauthorizedLog;
    int connectTimeoutSec = 10;
    int sendTimeoutSec = 15;
    int persistent;
    String persistentFilePath = "";
    int persistentMaxFileCount;
    int persistentMaxFileSize;
    int persistentMaxLogCount = Integer.MAX_VALUE;
    transient volatile Runnable onReset;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    private void reset() {
        Runnable listener = onReset;
        if (listener != null) {
            listener.run();
        }
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        reset();
    }

    public void setProject(String project) {
        this.project = project;
        reset();
    }

    public void setLogstore(String logstore) {
        this.logstore = logstore;
        reset();
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        reset();
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
        reset();
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        reset();
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    /** Prints each send and its result. */
    public void logProducerDebug() {
        debug = true;
    }

    public void setDropDelayLog(int dropDelayLog) {
        this.dropDelayLog = dropDelayLog;
    }

    /** 1: a log refused as unauthorized is dropped instead of kept. */
    public void setDropUnauthorizedLog(int dropUnauthorizedLog) {
        this.dropUnauthorizedLog = dropUnauthorizedLog;
    }

    public void setConnectTimeoutSec(int connectTimeoutSec) {
        this.connectTimeoutSec = connectTimeoutSec;
    }

    public void setSendTimeoutSec(int sendTimeoutSec) {
        this.sendTimeoutSec = sendTimeoutSec;
    }

    /** 1: unsent logs are kept in the persistent file too, and read back by a new client. */
    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public void setPersistentFilePath(String persistentFilePath) {
        this.persistentFilePath = persistentFilePath;
    }

    public void setPersistentMaxFileCount(int persistentMaxFileCount) {
        this.persistentMaxFileCount = persistentMaxFileCount;
    }

    /** The most bytes of unsent logs kept; the oldest go first. */
    public void setPersistentMaxFileSize(int persistentMaxFileSize) {
        this.persistentMaxFileSize = persistentMaxFileSize;
    }

    /** The most unsent logs kept; the oldest go first. */
    public void setPersistentMaxLogCount(int persistentMaxLogCount) {
        this.persistentMaxLogCount = persistentMaxLogCount;
    }
}
