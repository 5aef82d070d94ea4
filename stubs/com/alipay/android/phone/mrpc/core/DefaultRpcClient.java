package com.alipay.android.phone.mrpc.core;

import android.content.Context;
import android.util.Base64;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the mobile RPC library's client. There is no gateway here: each
 * service it makes answers in process, from the call and the config it was made with. A call without
 * an app id is refused.
 */
public class DefaultRpcClient implements RpcFactory {
    private final Context context;

    public DefaultRpcClient(Context context) {
        this.context = context;
    }

    @Override
    public <T> T getRpcProxy(Class<T> service, RpcParams config) {
        final String appId = config.appId;
        Object impl;
        if (service == DataReportService.class) {
            impl = (DataReportService) request -> {
                DataReportResult result = new DataReportResult();
                result.success = request != null && !isBlank(appId);
                result.resultCode = result.success ? "accepted for " + appId : "refused: no app id or request";
                return result;
            };
        } else if (service == BugTrackMessageService.class) {
            impl = (BugTrackMessageService) payload -> {
                byte[] text = payload == null ? new byte[0] : Base64.decode(payload, Base64.NO_WRAP);
                try {
                    return new JSONObject().put("success", text.length > 0 && !isBlank(appId)).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            };
        } else {
            throw new IllegalArgumentException("no such service: " + service.getName());
        }
        return service.cast(impl);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
