package com.alipay.android.phone.mrpc.core;

/** Stand-in for the mobile RPC library's call config (shortened name): holds the app id the calls are made for. */
public class aa_2 {
    String appId;

    public void a(String appId) {
        this.appId = appId;
    }
}
