package com.g.gysdk;

/** Stand-in for the one-tap sign-in SDK's pre-login result: the operator and its privacy terms. */
public final class GyPreLoginResult {
    final String number;
    final long expiredTime;
    private final String privacyName;
    private final String privacyUrl;
    private final String operator;

    GyPreLoginResult(String number, long expiredTime, String privacyName, String privacyUrl, String operator) {
        this.number = number;
        this.expiredTime = expiredTime;
        this.privacyName = privacyName;
        this.privacyUrl = privacyUrl;
        this.operator = operator;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getOperator() {
        return operator;
    }
}
