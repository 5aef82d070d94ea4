/*
 * Sends a one-time app activation report and passes the server's answer to an optional listener.
 * activeApp is the entry point: it returns early once the HAVE_ACTIVE_APP preference is set, and
 * otherwise makes sure an OAID is on the config before calling toActiveApp. If no OAID is
 * configured, it fetches one through IdsManager, and OaidCallback carries on from there.
 * toActiveApp gathers app, device and user fields into an ActiveAppRequestDto, serializes it to
 * JSON inside a protobuf ReportRequest, and posts it asynchronously. The response callback stores
 * the outcome in preferences, and every failure reaches the listener as an AttributeResult with an
 * error code.
 */
package com.solnevik.yftracker.helpers;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.google.protobuf.Value;
import com.solnevik.yftracker.Constant;
import com.solnevik.yftracker.IdsManager;
import com.solnevik.yftracker.YfSDKConfig;
import com.solnevik.yftracker.YfStatusCode;
import com.solnevik.yftracker.entity.AttributeResult;
import com.solnevik.yftracker.interf.ITrackerListener;
import com.solnevik.yftracker.protobuf.ActiveAppRequest;
import com.solnevik.yftracker.protobuf.ActiveAppRequestDto;
import com.solnevik.yftracker.protobuf.Common;
import com.solnevik.yftracker.protobuf.DeviceData;
import com.solnevik.yftracker.protobuf.FusionAttr;
import com.solnevik.yftracker.protobuf.Response;
import com.solnevik.yftracker.protobuf.User;
import com.solnevik.yftracker.util.EncryptUtils;
import com.solnevik.yftracker.util.PfKeys;
import com.solnevik.yftracker.util.PreferenceUtil;
import com.solnevik.yftracker.util.YfLogUtil;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import result.KotlinResult;

public final class AttributeHelper {
    @NotNull
    public static final AttributeHelper INSTANCE = new AttributeHelper();
    @NotNull
    private static final String TAG = "ActiveAppHelper";
    /**
     * Used in place of null or empty optional values, so most string fields in the request are ""
     * rather than null.
     */
    @NotNull
    private static final String DEFAULT_EMPTY_VALUE = "";

    private AttributeHelper() {}

    /**
     * Package-private so OaidCallback can resume here after fetching the OAID. Any throwable
     * raised while building or queueing the request is caught into result, so this method reports
     * failures to the listener instead of throwing.
     */
    final void toActiveApp(Context context, YfSDKConfig config, ITrackerListener listener) {
        Object result;
        try {
            CommonPropertyHelper helper = CommonPropertyHelper.INSTANCE;
            String appId = helper.getAppId();
            long createTime = System.currentTimeMillis();
            String bundleId = helper.getBundleId();
            // The second argument is the constant 1, and createTime is the moment the request is
            // built.
            Common common = new Common(appId, 1, createTime, bundleId == null ? DEFAULT_EMPTY_VALUE : bundleId);
            CharSequence imei = helper.getMImei();
            String imeiMd5;
            // Only a non-empty IMEI is hashed. Null or "" gives an empty field, not the MD5 of an
            // empty string. The OAID and device id below follow the same rule.
            if (imei != null && imei.length() != 0) {
                String imeiValue = helper.getMImei();
                imeiMd5 = EncryptUtils.INSTANCE.md5(imeiValue == null ? DEFAULT_EMPTY_VALUE : imeiValue);
            } else {
                imeiMd5 = DEFAULT_EMPTY_VALUE;
            }
            CharSequence oaid = config.getOaid();
            String oaidMd5;
            if (oaid != null && oaid.length() != 0) {
                String oaidValue = config.getOaid();
                oaidMd5 = EncryptUtils.INSTANCE.md5(oaidValue == null ? DEFAULT_EMPTY_VALUE : oaidValue);
            } else {
                oaidMd5 = DEFAULT_EMPTY_VALUE;
            }
            CharSequence deviceId = helper.getDeviceId();
            String deviceIdMd5;
            if (deviceId != null && deviceId.length() != 0) {
                String deviceIdValue = helper.getDeviceId();
                deviceIdMd5 = EncryptUtils.INSTANCE.md5(deviceIdValue == null ? DEFAULT_EMPTY_VALUE : deviceIdValue);
            } else {
                deviceIdMd5 = DEFAULT_EMPTY_VALUE;
            }
            String userAgent = helper.getUserAgent(context);
            String userAgentValue = userAgent == null ? DEFAULT_EMPTY_VALUE : userAgent;
            String deviceModel = helper.getMDeviceModel();
            String deviceModelValue = deviceModel == null ? DEFAULT_EMPTY_VALUE : deviceModel;
            String osName = helper.getMOsName();
            String osNameValue = osName == null ? DEFAULT_EMPTY_VALUE : osName;
            String distinctId = IdsManager.INSTANCE.getMDistinctId();
            String tdDistinctId = config.getTdDistinctId();
            String tdDistinctIdValue = tdDistinctId == null ? DEFAULT_EMPTY_VALUE : tdDistinctId;
            // The list always holds exactly one DeviceData. The platform is fixed to "android"
            // with 0 after it, and only distinctId is passed without a null fallback.
            List deviceDataList = CollectionsKt.mutableListOf(new DeviceData[]{new DeviceData(imeiMd5, oaidMd5, deviceIdMd5,
                    userAgentValue, deviceModelValue, osNameValue, "android", 0, distinctId, tdDistinctIdValue)});
            // This timestamp is read separately from createTime, so the two can differ slightly.
            long userTime = System.currentTimeMillis();
            User user = new User(userTime);
            String rawDeviceId = helper.getDeviceId();
            // Unlike DeviceData, FusionAttr receives the unhashed device id, together with the
            // config's fusion flag.
            FusionAttr fusionAttr = new FusionAttr(rawDeviceId == null ? DEFAULT_EMPTY_VALUE : rawDeviceId,
                    config.getEnableFusionAttr());
            ActiveAppRequestDto dto = new ActiveAppRequestDto(common, deviceDataList, user, fusionAttr);
            // The body on the wire is protobuf bytes, but its only payload is the DTO as a JSON
            // string in the req field.
            byte[] activeData = ActiveAppRequest.ReportRequest.newBuilder().setReq(GsonUtils.toJson(dto)).build()
                    .toByteArray();
            String activeAppUrl = Constant.INSTANCE.getACTIVE_APP();
            // The call returns at once, and the outcome arrives later through one of the two
            // callbacks below.
            OkHttpManager.INSTANCE.postProtoAsync(activeAppUrl, activeData, null,
                    new ResultCallback<Response.ResponseDto>() {
                        @Override
                        public void onError(@NotNull Request request, @NotNull Exception exception) {
                            // The message is reported with ATTRIBUTE_API_ON_ERROR and null data.
                            // HAVE_ACTIVE_APP stays unset here, so a later activeApp call sends
                            // the request again.
                            YfLogUtil.INSTANCE.w(TAG,
                                    "request sdk ACTIVE_APP onError, response: " + exception.getMessage());
                            if (listener != null) {
                                String message = exception.getMessage();
                                listener.onActiveCallBack(new AttributeResult(
                                        YfStatusCode.INSTANCE.getATTRIBUTE_API_ON_ERROR(),
                                        message == null ? "" : message, null));
                            }
                        }

                        @Override
                        public void onResponse(@NotNull Response.ResponseDto response) {
                            Object outcome;
                            try {
                                // If the response has no "rsp" key, the protobuf default Value
                                // gives an empty string. In that case logging is skipped, but ""
                                // is still stored as the result's data.
                                Value rsp = response.getData().getFieldsOrDefault("rsp", Value.getDefaultInstance());
                                String rspValue = rsp.getStringValue();
                                if (rspValue.length() > 0) {
                                    YfLogUtil.INSTANCE.w(TAG,
                                            "request sdk ACTIVE_APP onResponse, response: " + GsonUtils.toJson(rspValue));
                                }
                                AttributeResult attributeResult = new AttributeResult(response.getCode(),
                                        response.getMsg(), rspValue);
                                PreferenceUtil util = PreferenceUtil.INSTANCE;
                                PfKeys keys = PfKeys.INSTANCE;
                                // The flag is set for every response that reaches onResponse,
                                // whatever code it carries. From then on activeApp returns without
                                // sending anything.
                                util.put(keys.getHAVE_ACTIVE_APP(), true);
                                // ACTIVE_INFO keeps the full result, including code, message and
                                // rsp, as JSON.
                                util.put(keys.getACTIVE_INFO(), GsonUtils.toJson(attributeResult));
                                Unit unit;
                                if (listener != null) {
                                    listener.onActiveCallBack(attributeResult);
                                    unit = Unit.INSTANCE;
                                } else {
                                    unit = null;
                                }
                                outcome = unit;
                            } catch (Throwable t) {
                                outcome = ResultKt.createFailure(t);
                            }
                            // Only a throwable from the block above counts here. It is reported
                            // with SDK_CODE_ERROR and the fixed prefix plus its message, or "" if
                            // it has none.
                            Throwable failure = KotlinResult.exceptionOrNull(outcome);
                            if (failure != null && listener != null) {
                                String message = failure.getMessage();
                                String text = "toActiveApp \u5904\u7406\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u662f\u51fa\u9519, "
                                        + (message == null ? "" : message);
                                listener.onActiveCallBack(
                                        new AttributeResult(YfStatusCode.INSTANCE.getSDK_CODE_ERROR(), text, null));
                            }
                        }
                    });
            // Unit here only means the request was queued, not that the server accepted it.
            result = Unit.INSTANCE;
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }

        // Failures while building the request, such as from a getter or serialization, end up
        // here. Without a listener they are dropped.
        Throwable exception = KotlinResult.exceptionOrNull(result);
        if (exception != null && listener != null) {
            int errorCode = YfStatusCode.INSTANCE.getSDK_CODE_ERROR();
            String message = exception.getMessage();
            String text = "toActiveApp create request failed, " + (message == null ? "" : message);
            listener.onActiveCallBack(new AttributeResult(errorCode, text, null));
        }
    }

    /**
     * Once an activation response has been stored, calling this again does nothing. A null
     * listener is allowed: the request is still sent, but no result is delivered.
     */
    public final void activeApp(@NotNull Context context, @NotNull YfSDKConfig yfConfig, @Nullable ITrackerListener listener) {
        PreferenceUtil util = PreferenceUtil.INSTANCE;
        if (!util.getBoolean(PfKeys.INSTANCE.getHAVE_ACTIVE_APP(), false)) {
            CharSequence oaid = yfConfig.getOaid();
            if (oaid != null && oaid.length() != 0) {
                // The configured OAID is cached under this key only on this path. When the OAID is
                // fetched through OaidCallback, it is set on the config but not written here.
                util.put("key_oaid_util", yfConfig.getOaid());
                toActiveApp(context, yfConfig, listener);
            } else {
                // OAID not configured: fetch it first, then activate
                IdsManager.INSTANCE.getOAID(context, new OaidCallback(context, yfConfig, listener));
            }
        }
    }

    /**
     * Exposed so OaidCallback can use the same empty fallback.
     */
    @NotNull
    public final String getDEFAULT_EMPTY_VALUE() {
        return DEFAULT_EMPTY_VALUE;
    }

    @NotNull
    public final String getTAG() {
        return TAG;
    }
}
