package com.alipay.android.phone.mrpc.core;

/** Stand-in for the mobile RPC library's client type: makes a service from its interface and a config. */
public interface RpcFactory {
    <T> T getRpcProxy(Class<T> service, RpcParams config);
}
