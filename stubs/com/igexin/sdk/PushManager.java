package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Plain stand-in for the push SDK's PushManager. The client id is made on first use and kept on the
 * device (SharedPreferences "push_sdk"); each click feedback is kept under its message id
 * (SharedPreferences "push_sdk_feedback", value "taskId/actionId"). A feedback needs a task id and a
 * message id, and is taken once per message id.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).commit();
        }
        return clientId;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (context == null || taskId == null || taskId.isEmpty() || messageId == null || messageId.isEmpty()) {
            return false;
        }
        SharedPreferences feedback = context.getSharedPreferences("push_sdk_feedback", Context.MODE_PRIVATE);
        if (feedback.contains(messageId)) {
            return false;
        }
        return feedback.edit().putString(messageId, taskId + "/" + actionId).commit();
    }
}
