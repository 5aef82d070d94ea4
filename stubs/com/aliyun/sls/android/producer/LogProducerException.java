package com.aliyun.sls.android.producer;

/** Stand-in for the log service's exception: a client that can't be made from its config. */
public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
