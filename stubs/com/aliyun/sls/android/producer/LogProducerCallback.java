package com.aliyun.sls.android.producer;

/** Stand-in for the log service's send callback: called once for each send with its result. */
public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
