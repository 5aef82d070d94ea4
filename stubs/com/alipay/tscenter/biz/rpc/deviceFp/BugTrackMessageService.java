package com.alipay.tscenter.biz.rpc.deviceFp;

/** Stand-in for the RPC library's log-collect service: takes a payload and answers JSON with a "success" flag. */
public interface BugTrackMessageService {
    String logCollect(String payload);
}
