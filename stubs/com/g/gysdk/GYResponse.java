package com.g.gysdk;

/** Stand-in for the one-tap sign-in SDK's answer: the install's gyuid and a JSON message. */
public final class GYResponse {
    private final String gyuid;
    private final String msg;

    GYResponse(String gyuid, String msg) {
        this.gyuid = gyuid;
        this.msg = msg;
    }

    public String getGyuid() {
        return gyuid;
    }

    public String getMsg() {
        return msg;
    }
}
