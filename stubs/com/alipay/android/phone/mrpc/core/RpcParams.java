package com.alipay.android.phone.mrpc.core;

/** Stand-in for the mobile RPC library's call config: holds the app id the calls are made for. */
public class RpcParams {
    String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
