package com.g.gysdk;

/** Stand-in for the one-tap sign-in SDK's callback: every call answers once, success or failure. */
public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
