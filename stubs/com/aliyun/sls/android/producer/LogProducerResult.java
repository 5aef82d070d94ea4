package com.aliyun.sls.android.producer;

/** Stand-in for the log service's send results; a result code is the ordinal. */
public enum LogProducerResult {
    LOG_PRODUCER_OK,
    LOG_PRODUCER_SEND_NETWORK_ERROR,
    LOG_PRODUCER_SEND_UNAUTHORIZED,
    LOG_PRODUCER_SEND_SERVER_ERROR,
    LOG_PRODUCER_PARAMETERS_INVALID;

    public static LogProducerResult fromInt(int code) {
        return values()[code];
    }
}
