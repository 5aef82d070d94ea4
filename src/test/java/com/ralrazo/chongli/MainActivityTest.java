/*
 * Robolectric tests for MainActivity's push handling. Launching with a push intent stores click
 * feedback in the "push_sdk_feedback" shared preferences and calls onPushParams on Dart over
 * "com.ralrazo.chongli/getui" with the intent's parameters. Dart's getPushParams answers the
 * current intent's parameters. launch sets up the activity and installs a Dart-side handler that
 * records each call in pushed. call invokes a method toward the activity and returns whatever
 * reply arrived before invokeMethod returned.
 */
package com.ralrazo.chongli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<Object> pushed = new ArrayList<>();
    private MethodChannel dart;

    private MainActivity launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // A new handler is installed on each launch, but pushed is shared, so several launches in
        // one test add up.
        dart = new MethodChannel(controller.get().getFlutterEngine().getDartExecutor().getDartSide(), "com.ralrazo.chongli/getui");
        dart.setMethodCallHandler((call, result) -> {
            pushed.add(List.of(call.method, call.arguments));
            result.success(null);
        });
        return controller.get();
    }

    private Object call(String method) {
        // "no reply" remains only if no answer came back before invokeMethod returned.
        Object[] reply = {"no reply"};
        dart.invokeMethod(method, null, new MethodChannel.Result() {
            public void success(Object value) { reply[0] = value; }
            public void error(String code, String message, Object details) { reply[0] = "error " + code; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        return reply[0];
    }

    private static Map<String, ?> feedback() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("push_sdk_feedback", Context.MODE_PRIVATE).getAll();
    }

    /** The push intent's parameters: the URI's, then the extras', "S.id" replacing the URI's id. */
    private static Map<String, String> params(String gtaction) {
        // Map equality ignores order, so only the keys and values matter to the assertions.
        Map<String, String> params = new LinkedHashMap<>(Map.of("page", "news", "id", "2", "gttask", "task7"));
        params.put("gtaction", gtaction);
        return params;
    }

    private static Intent push(String gtaction) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?page=news&id=1"));
        intent.putExtra("gttask", "task7");
        if (gtaction != null) {
            intent.putExtra("gtaction", gtaction);
        }
        return intent.putExtra("S.id", "2");
    }

    @Test
    public void pushLaunchReportsTheClickOnceAndHandsTheParametersToDart() {
        launch(push("10"));
        // A single entry is written, and its value joins the task and the action with a slash:
        // "task7/10".
        assertEquals(1, feedback().size());
        assertEquals("task7/10", feedback().values().iterator().next());
        assertEquals(List.of(List.of("onPushParams", params("10"))), pushed);
    }

    @Test
    public void aMissingOrNonNumericActionReportsNothingAndLaunchGoesOn() {
        // A non-numeric action and a missing one add no feedback, yet each launch still sends
        // onPushParams, for two calls in all.
        launch(push("open"));
        launch(push(null));
        assertTrue(feedback().isEmpty());
        assertEquals(2, pushed.size());
    }

    @Test
    public void getPushParamsAnswersTheCurrentIntentAndNewIntentReplacesIt() {
        // A plain launch intent gives an empty map and pushes nothing to Dart.
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(new LinkedHashMap<>(), call("getPushParams"));
        assertTrue(pushed.isEmpty());
        // onNewIntent replaces the current intent, so getPushParams reads the new parameters, and
        // the numeric action 1 records feedback.
        activity.onNewIntent(push("1"));
        assertEquals(params("1"), call("getPushParams"));
        assertEquals(1, feedback().size());
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        launch(new Intent(Intent.ACTION_MAIN));
        // A method the activity does not handle answers notImplemented.
        assertEquals("notImplemented", call("getToken"));
    }
}
