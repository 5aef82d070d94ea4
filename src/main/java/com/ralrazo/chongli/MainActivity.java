/*
 * Flutter host activity that reads push-notification data from incoming intents and passes it to
 * Dart. On creation and on each new intent, it first reports a notification click to the push
 * SDK's PushManager when the intent carries gttask and gtaction extras. It then flattens the
 * intent's URI query parameters and extras into a string map. That map is sent to Dart as
 * onPushParams whenever the channel exists and the map is non-empty. Dart can also pull the map
 * with getPushParams, which rereads the activity's current intent. The channel is created in
 * configureFlutterEngine and stored in methodChannel, which collectPushParams reads.
 */
package com.ralrazo.chongli;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class MainActivity extends FlutterActivity {

    /**
     * Set in configureFlutterEngine; while it is null, collectPushParams still returns its map but
     * sends nothing to Dart.
     */
    public MethodChannel methodChannel;

    /**
     * Channel name the Dart side must use; calls in both directions share it.
     */
    public final String channelName = "com.ralrazo.chongli/getui";

    /**
     * Only getPushParams is handled, and any other method answers notImplemented. Because
     * collectPushParams also sends onPushParams when the map is non-empty, a getPushParams call
     * delivers the map both as its result and as a separate onPushParams call.
     */
    public static final void handleMethodCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        if ("getPushParams".equals(call.method)) {
            // 获取当前intent中的推送参数
            Map<String, String> params = activity.collectPushParams(activity.getIntent());
            result.success(params);
        } else {
            result.notImplemented();
        }
    }
    
    /**
     * 收集所有推送参数
     */
    public final Map<String, String> collectPushParams(Intent intent) {
        // LinkedHashMap keeps insertion order, so URI parameters come first and extras follow. A
        // later put with an existing key replaces the value but keeps the key's first position.
        Map<String, String> params = new LinkedHashMap<String, String>();
        
        if (intent != null) {
            try {
                // 收集Intent extras中的所有参数
                android.os.Bundle extras = intent.getExtras();
                if (extras != null) {
                    // String snapshot of all extras for the debug log; null values appear as empty
                    // strings.
                    Map<String, String> extrasMap = new LinkedHashMap<String, String>();
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        String valueStr = (value != null) ? value.toString() : "";
                        extrasMap.put(key, valueStr);
                    }
                    Log.d("MainActivity", "收到Intent参数: " + extrasMap);
                }
                
                // 检查URI scheme参数
                android.net.Uri data = intent.getData();
                if (data != null) {
                    Log.d("MainActivity", "收到URI: " + data);
                    
                    // 解析URI中的查询参数
                    for (String paramName : data.getQueryParameterNames()) {
                        // When a name repeats in the query, getQueryParameter returns only its
                        // first value.
                        String paramValue = data.getQueryParameter(paramName);
                        if (paramValue != null) {
                            params.put(paramName, paramValue);
                            Log.d("MainActivity", "URI参数: " + paramName + " = " + paramValue);
                        }
                    }
                }
                
                // 检查个推相关的extras参数
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        // Extras are read after the URI, so an extra with the same key as a query
                        // parameter replaces that parameter's value.
                        if (value != null) {
                            // 检查个推特有的参数前缀
                            if (key.startsWith("S.")) {
                                // Strips the two-character prefix, so an extra "S.title" = "Hi" is
                                // stored as title = "Hi". It replaces any earlier "title" entry.
                                String cleanKey = key.substring(2); // 移除"S."前缀
                                params.put(cleanKey, value.toString());
                                Log.d("MainActivity", "个推S.参数: " + cleanKey + " = " + value);
                            } else {
                                // 其他extras参数直接复制
                                params.put(key, value.toString());
                                Log.d("MainActivity", "个推extras参数: " + key + " = " + value);
                            }
                        }
                    }
                }
                
                // 通过MethodChannel发送参数到Flutter
                if (!params.isEmpty() && methodChannel != null) {
                    methodChannel.invokeMethod("onPushParams", params);
                    Log.d("MainActivity", "发送推送参数到Flutter: " + params);
                }
                
            } catch (Exception e) {
                // Any failure while reading the intent is logged, and whatever was collected
                // before it is returned.
                Log.e("MainActivity", "处理Intent参数异常: " + e.getMessage(), e);
            }
        }
        
        return params;
    }

    /**
     * Returns true only when sendFeedbackMessage reports success. A null intent, a missing gttask
     * or gtaction, or any exception leaves it false; a gtaction that is not an integer makes
     * parseInt throw, which ends up here as false.
     */
    public final boolean reportPushClick(Intent intent) {
        boolean result = false;
        try {
            if (intent != null) {
                // 从Intent中获取个推消息数据
                String gttask = intent.getStringExtra("gttask");
                String gtaction = intent.getStringExtra("gtaction");

                if (gttask != null && gtaction != null) {
                    // 获取个推客户端ID
                    String clientId = PushManager.getInstance().getClientid(this);

                    // 用MD5生成messageid
                    String messageId_in = gttask + clientId + UUID.randomUUID().toString().replace("-", "");
                    // The message id is the MD5 of the task id, the client id and a dash-free
                    // random UUID, so each click gets a new id even for the same task.
                    MessageDigest m = MessageDigest.getInstance("MD5");
                    byte[] bytes = messageId_in.getBytes(StandardCharsets.UTF_8);
                    byte[] digest = m.digest(bytes);
                    // Signum 1 reads the 16-byte digest as a positive number, so toString(16)
                    // gives lowercase hex with no sign. Leading zero bits are not padded, so the
                    // result can be shorter than 32 digits.
                    BigInteger bigInt = new BigInteger(1, digest);
                    String messageId = bigInt.toString(16);
                    
                    Log.d("MainActivity", "个推点击上报: taskid=" + gttask + ", gtaction=" + gtaction + ", clientid=" + clientId + ", messageid=" + messageId);
                    
                    // 将gtaction从String转换为int
                    int action = Integer.parseInt(gtaction);
                    // 调用个推点击上报API
                    result = PushManager.getInstance().sendFeedbackMessage(this, gttask, messageId, action);
                    
                    Log.d("MainActivity", "个推点击上报结果: " + result);
                } else {
                    Log.d("MainActivity", "没有发现个推点击参数 gttask 或 gtaction");
                }
            }
        } catch (Exception e) {
            Log.e("MainActivity", "个推点击上报异常: " + e.getMessage(), e);
        }
        return result;
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        
        // 配置MethodChannel用于推送参数传递
        methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.channelName);
        // The lambda passes this activity, so handleMethodCall reads its current intent.
        methodChannel.setMethodCallHandler((call, result) -> handleMethodCall(this, call, result));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The launch intent is handled here; later intents arrive through onNewIntent.
        super.onCreate(savedInstanceState);
        // 处理个推点击上报
        reportPushClick(getIntent());
        // 收集推送参数
        collectPushParams(getIntent());
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getPushParams call from Dart reads this intent
        // rather than the launch one.
        setIntent(intent);
        // 处理新的Intent
        reportPushClick(intent);
        // 收集推送参数
        collectPushParams(intent);
    }
}
