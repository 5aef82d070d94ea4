package com.alipay.android.phone.mrpc.core;

/** Stand-in for the mobile RPC library's client type (shortened name): makes a service from its interface and a config. */
public interface w_2 {
    <T> T a(Class<T> service, aa_2 config);
}
