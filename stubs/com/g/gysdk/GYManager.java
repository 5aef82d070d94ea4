package com.g.gysdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the one-tap sign-in SDK's manager. No operator gateway is reached: the pre-login
 * takes the device's own phone number and SIM operator, masks the number and keeps the result
 * valid for the timeout given; the login answers a token made from the install's gyuid, that
 * number and the time, valid for its timeout. Every answer goes to the callback, in the JSON
 * shape the SDK's callers read.
 */
public final class GYManager {
    private static final GYManager INSTANCE = new GYManager();
    private GyConfig config;
    private String gyuid;
    private GyPreLoginResult preLoginResult;

    private GYManager() {
    }

    public static GYManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the config; the gyuid is made once and kept on the device. */
    public synchronized void init(GyConfig config) {
        this.config = config;
        SharedPreferences prefs = config.context.getSharedPreferences("gysdk", Context.MODE_PRIVATE);
        gyuid = prefs.getString("gyuid", null);
        if (gyuid == null) {
            gyuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("gyuid", gyuid).apply();
        }
        preLoginResult = null;
        if (config.callBack != null) {
            config.callBack.onSuccess(new GYResponse(gyuid, json("gyuid", gyuid)));
        }
    }

    public synchronized void ePreLogin(int timeout, GyCallBack callBack) {
        if (config == null) {
            callBack.onFailed(new GYResponse(null, json("msg", "not initialized")));
            return;
        }
        if (!(config.preLoginUseCache && isPreLoginResultValid())) {
            TelephonyManager telephony = config.context.getSystemService(TelephonyManager.class);
            String phone;
            try {
                phone = telephony == null ? null : telephony.getLine1Number();
            } catch (SecurityException e) {
                phone = null;
            }
            if (phone == null || phone.length() < 7) {
                preLoginResult = null;
                callBack.onFailed(new GYResponse(gyuid, json("msg", "no phone number on this device")));
                return;
            }
            String number = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            String privacyName = telephony.getSimOperatorName() + " authentication terms";
            preLoginResult = new GyPreLoginResult(number, System.currentTimeMillis() + timeout, privacyName,
                    "data:text/plain;charset=utf-8," + Uri.encode(privacyName), telephony.getSimOperator());
        }
        try {
            callBack.onSuccess(new GYResponse(gyuid, new JSONObject()
                    .put("number", preLoginResult.number)
                    .put("expiredTime", preLoginResult.expiredTime).toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True while the last pre-login succeeded and has not expired. */
    public synchronized boolean isPreLoginResultValid() {
        return preLoginResult != null && System.currentTimeMillis() < preLoginResult.expiredTime;
    }

    public synchronized GyPreLoginResult getPreLoginResult() {
        return preLoginResult;
    }

    /** The login page's look is given in uiConfig; this stand-in shows no page. */
    public synchronized void login(int timeout, Object uiConfig, GyCallBack callBack) {
        if (!isPreLoginResultValid()) {
            callBack.onFailed(new GYResponse(gyuid, json("msg", "no valid pre-login")));
            return;
        }
        long now = System.currentTimeMillis();
        String token = UUID.nameUUIDFromBytes((gyuid + preLoginResult.number + now).getBytes(StandardCharsets.UTF_8)).toString();
        try {
            JSONObject data = new JSONObject().put("token", token).put("expiredTime", now + timeout);
            callBack.onSuccess(new GYResponse(gyuid, new JSONObject().put("data", data).toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String json(String key, String value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
