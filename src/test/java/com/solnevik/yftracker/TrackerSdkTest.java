/*
 * Drives the tracker SDK end to end under Robolectric against a local TrackerServer, whose logs()
 * lists the entries it has received. Before each test, the process-wide YfTrackerSDKImpl state is
 * reset. Each test then initialises the SDK with a config pointing at the server, calls the public
 * API, and checks the server's logs or the Recorder listener. Uploads and callbacks arrive from
 * other threads or through the main looper, so any check made after a send goes through await
 * instead of reading the state straight away.
 */
package com.solnevik.yftracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;


import com.aliyun.sls.android.producer.LogProducerResult;
import com.solnevik.yftracker.asdk.ASDKManager;
import com.solnevik.yftracker.entity.ASDKState;
import com.solnevik.yftracker.entity.AttributeResult;
import com.solnevik.yftracker.entity.StatusEntity;
import com.solnevik.yftracker.helpers.DataDescription;
import com.solnevik.yftracker.interf.ITrackerApi;
import com.solnevik.yftracker.interf.ITrackerListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import trackerserver.TrackerServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerSdkTest {
    /**
     * This is the app id the server is created with in setUp; a config carrying any other id does
     * not match it, as the refused-credential test relies on.
     */
    private static final String APP = "app-1";
    /**
     * Calls through sdk act on the YfTrackerSDKImpl state that setUp, and several tests, reset
     * directly.
     */
    private final ITrackerApi sdk = YfTrackerSdk.INSTANCE.create();
    private final Recorder listener = new Recorder();
    private final Application app = RuntimeEnvironment.getApplication();
    private TrackerServer server;

    /**
     * Every listener callback is collected in a copy-on-write list, because the SDK may call back
     * from other threads while the test thread is polling the lists.
     */
    static final class Recorder implements ITrackerListener {
        final List<StatusEntity> statuses = new CopyOnWriteArrayList<>();
        final List<String> objects = new CopyOnWriteArrayList<>();
        final List<ASDKState> states = new CopyOnWriteArrayList<>();
        final List<AttributeResult> actives = new CopyOnWriteArrayList<>();

        @Override
        public void onASDKCallBack(ASDKState state) {
            states.add(state);
        }

        @Override
        public void onTrackCallBack(StatusEntity statusEntity, Object obj) {
            // Stores a new StatusEntity holding the code and message as they were at the time of
            // the callback.
            statuses.add(new StatusEntity(statusEntity.getCode(), statusEntity.getMsg()));
            // String.valueOf turns a null obj into "null", so the later contains() checks never
            // meet a null element.
            objects.add(String.valueOf(obj));
        }

        @Override
        public void onActiveCallBack(AttributeResult activeAppResult) {
            actives.add(activeAppResult);
        }

        /**
         * Returns true if any status received so far carries the code; order and repeats are
         * ignored.
         */
        boolean has(int code) {
            return statuses.stream().anyMatch(s -> s.getCode() == code);
        }
    }

    @Before
    public void setUp() throws Exception {
        // A new server is created for each test and closed in tearDown, so logs never carry over
        // from one test to another.
        server = new TrackerServer("proj", "events", APP);
        // The host runs this app in its main process
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.processName = app.getPackageName();
        // setProcesses replaces the shadow's process list, so this is the only process
        // ActivityManager reports.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        // The SDK is a process-wide singleton: start each test from a fresh, uninitialised one
        YfTrackerSDKImpl.INSTANCE.getMIsInitialized().set(false);
        // Timers left over from an earlier test would otherwise still be running when a later test
        // records timed events.
        YfTrackerSDKImpl.INSTANCE.getMTrackTimer().clear();
        YfTrackerSDKImpl.INSTANCE.setMDataHandle(null);
        // The ASDKManager singleton's requesting flag outlives each test just as the SDK state
        // does, so it is reset here as well.
        ASDKManager.Companion.getINSTANCE().setRequesting(false);
    }

    @After
    public void tearDown() {
        // This also runs after the unreachable-server test has already closed the server, so close
        // is called twice in that case.
        server.close();
    }

    /**
     * Builds a config on channel "store" with logging on; setHostUrl points every request at the
     * local server. appId may be null, which tests the no-app-id error.
     */
    private YfSDKConfig config(String appId, boolean attribution, YfSDKConfig.ModeEnum mode) {
        return YfSDKConfig.Companion.instance("store").setAppId(appId).logEnable(true)
                .setEnableAttribute(attribution).setMode(mode).setHostUrl(server.url());
    }

    /**
     * Initialises in NORMAL mode with the shared app id; only the attribution switch varies
     * between callers.
     */
    private void init(boolean attribution) {
        sdk.init(app, config(APP, attribution, YfSDKConfig.ModeEnum.NORMAL), listener);
    }

    /**
     * Polls the condition for up to 15 s. Each round runs the pending main-looper tasks so that
     * callbacks posted to the main thread get delivered, then sleeps 20 ms to give worker threads
     * time. The test fails on timeout.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into an AssertionError, so the test fails instead of
                // polling on.
                throw new AssertionError(e);
            }
        }
    }

    private JSONObject awaitLog(String key, String value) {
        // A one-element array lets the lambda hand back the matching log; it only stays null if
        // await has already failed the test.
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            for (JSONObject log : server.logs()) {
                // optString gives "" for a missing key, so a log without the key never matches a
                // non-empty value.
                if (value.equals(log.optString(key))) {
                    found[0] = log;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Counts at once, without waiting, so it only sees logs that have already arrived; the tests
     * call it after an awaitLog for an event tracked later.
     */
    private long count(String key, String value) {
        return server.logs().stream().filter(log -> value.equals(log.optString(key))).count();
    }

    @Test
    public void initOnceWithAnAppIdAndTracksTheInstallOnce() {
        // A null app id must be refused with INIT_ERROR_NO_APP_ID and must leave the SDK
        // uninitialised.
        sdk.init(app, config(null, false, YfSDKConfig.ModeEnum.NORMAL), listener);
        assertTrue(listener.has(YfStatusCode.INSTANCE.getINIT_ERROR_NO_APP_ID().getCode()));
        assertFalse(sdk.isInitialized());

        init(false);
        assertTrue(sdk.isInitialized());
        // A second init while the SDK is already initialised is refused with INIT_ERROR.
        init(false);
        assertTrue(listener.has(YfStatusCode.INSTANCE.getINIT_ERROR()));
        awaitLog("#event_name", AutoTrackEvent.YF_APP_INSTALL.getEventName());

        // Clearing the flag by hand allows init to run again, yet the count below must still find
        // a single install event, so running init again does not record the install a second time.
        YfTrackerSDKImpl.INSTANCE.getMIsInitialized().set(false);
        init(false);
        sdk.trackEvent("after_reinit");
        awaitLog("#event_name", "after_reinit");
        assertEquals(1, count("#event_name", AutoTrackEvent.YF_APP_INSTALL.getEventName()));
    }

    @Test
    public void trackedEventsReachTheLogEndpointAndInvalidOnesAreReported() throws Exception {
        init(false);
        // trackEvent returns the DataDescription it created, so the name, type and params can be
        // checked before any upload happens.
        DataDescription buy = sdk.trackEvent("buy_item", Map.of("price", 3, "item", "sword"));
        assertEquals("buy_item", buy.getEventName());
        assertEquals(DataDescription.DT_TRACK, buy.getDescriptionType());
        assertEquals("sword", buy.getMRecordParams().get("item"));
        DataDescription open = sdk.trackEvent("open_page");
        assertTrue(open.getMRecordParams().isEmpty());
        // The bad name must report RECORD_ERROR, and each of the two bad property maps must report
        // PROPERTY_ERROR; none of the three events may reach the server.
        sdk.trackEvent("Bad-Name");
        sdk.trackEvent("bad_property", Map.of("Bad Key", 1));
        sdk.trackEvent("null_property", java.util.Collections.singletonMap("k", null));

        JSONObject log = awaitLog("#event_name", "buy_item");
        // Fields in the server log are strings, so the creation time is compared as its decimal
        // text.
        assertEquals(String.valueOf(buy.getTimeCreate()), log.getString("#event_time"));
        assertEquals(buy.getUuidForEvent(), log.getString("#uuid"));
        assertEquals("track", log.getString("#type"));
        assertEquals(sdk.getDistinctId(), log.getString("#solnevik_did"));
        assertEquals(APP, log.getString("#app_key"));
        assertEquals("Android", log.getString("#sdk_type"));
        assertEquals("store", log.getString("#app_channel"));
        // properties arrive as a JSON string inside the log entry, so they are parsed a second
        // time.
        JSONObject properties = new JSONObject(log.getString("properties"));
        assertEquals(3, properties.getInt("price"));
        assertEquals("sword", properties.getString("item"));
        awaitLog("#event_name", "open_page");
        assertTrue(listener.has(YfStatusCode.INSTANCE.getRECORD_ERROR().getCode()));
        assertEquals(2, listener.statuses.stream()
                .filter(s -> s.getCode() == YfStatusCode.INSTANCE.getPROPERTY_ERROR().getCode()).count());
        assertEquals(0, count("#event_name", "Bad-Name") + count("#event_name", "bad_property")
                + count("#event_name", "null_property"));
    }

    @Test
    public void debugOnlyPrintsAndDoesNotSend() {
        sdk.init(app, config(APP, false, YfSDKConfig.ModeEnum.DEBUG_ONLY), listener);
        sdk.trackEvent("debug_event", Map.of("k", 1));
        // In DEBUG_ONLY mode the event reaches the listener with ADD_LOG_SUCCESS, but nothing is
        // uploaded and no ASDK state is reported.
        await(() -> listener.objects.stream().anyMatch(o -> o.contains("debug_event")));
        assertTrue(listener.has(YfStatusCode.INSTANCE.getADD_LOG_SUCCESS().getCode()));
        assertTrue(server.logs().isEmpty());
        assertTrue(listener.states.isEmpty());
    }

    @Test
    public void formattedUserAndAccountEventsCarryTheirProperties() throws Exception {
        init(false);
        // Each formatted event below must carry the static super property, the dynamic tracker's
        // value, and the account id set by login.
        sdk.setSuperProperties(Map.of("level", 5));
        sdk.setDynamicSuperPropertiesTracker(() -> Map.of("vip", true));
        sdk.login("acc-9");
        sdk.uiLaunch(Map.of("page", "home"));
        sdk.uiClick(Map.of("page", "home"));
        sdk.orderEvent(Map.of("page", "home"));
        sdk.adEvent(Map.of("page", "home"));
        sdk.userLogin(Map.of("page", "home"));
        sdk.userSet(Map.of("name", "ann"));
        sdk.userSetOnce(Map.of("first_day", "mon"));
        sdk.userAdd(Map.of("coins", 3));
        // Each formatted helper logs under its own event name, which starts with '#'.
        for (String event : new String[]{"#ui_launch", "#ui_click", "#order_event", "#ad_event", "#user_login"}) {
            JSONObject log = awaitLog("#event_name", event);
            assertEquals("acc-9", log.getString("#account_id"));
            JSONObject properties = new JSONObject(log.getString("properties"));
            assertEquals("home", properties.getString("page"));
            assertEquals(5, properties.getInt("level"));
            assertTrue(properties.getBoolean("vip"));
        }
        // The user_set, user_setOnce and user_add entries are matched on #type, not on the event
        // name.
        assertEquals("ann", new JSONObject(awaitLog("#type", "user_set").getString("properties")).getString("name"));
        assertEquals("mon", new JSONObject(awaitLog("#type", "user_setOnce").getString("properties"))
                .getString("first_day"));
        JSONObject add = awaitLog("#type", "user_add");
        assertEquals(3, new JSONObject(add.getString("properties")).getInt("coins"));
        assertEquals("acc-9", add.getString("#account_id"));

        // After logout the entries carry no #account_id, and setSuperProperties(null) drops level
        // from later events.
        sdk.logout();
        sdk.setSuperProperties(null);
        sdk.trackEvent("after_logout");
        JSONObject after = awaitLog("#event_name", "after_logout");
        assertFalse(after.has("#account_id"));
        assertFalse(new JSONObject(after.getString("properties")).has("level"));
    }

    @Test
    public void idsVersionAndPresetProperties() {
        // Before init, both ids are empty strings, not null.
        assertEquals("", sdk.getDeviceId());
        assertEquals("", sdk.getDistinctId());
        init(false);
        assertFalse(sdk.getDeviceId().isEmpty());
        assertFalse(sdk.getDistinctId().isEmpty());
        assertEquals("1.0.4", sdk.getSDKVersion());
        sdk.login("acc-1");
        // Preset properties mirror the current ids, version and account; after logout the account
        // key is removed, not left blank.
        Map<String, Object> preset = sdk.getPresetProperties();
        assertEquals("acc-1", preset.get("#account_id"));
        assertEquals(sdk.getDistinctId(), preset.get("#solnevik_did"));
        assertEquals(sdk.getDeviceId(), preset.get("#device_id"));
        assertEquals("1.0.4", preset.get("#sdk_version"));
        sdk.logout();
        assertFalse(sdk.getPresetProperties().containsKey("#account_id"));
        // Attribution was off during init, so no activation result exists.
        assertNull(sdk.getActiveAppResult());
    }

    @Test
    public void activationIsReportedOnceAndItsAnswerKept() throws Exception {
        // With attribution on, init sends an activation request; its answer comes back through
        // onActiveCallBack and is also kept for getActiveAppResult.
        init(true);
        await(() -> !listener.actives.isEmpty());
        AttributeResult result = listener.actives.get(0);
        assertEquals(200, result.getCode());
        // The result text is JSON that must carry the app id and the SDK's distinct id.
        JSONObject activation = new JSONObject(result.getResult());
        assertEquals(APP, activation.getString("appid"));
        assertEquals(sdk.getDistinctId(), activation.getString("solnevik_did"));
        assertEquals(result, sdk.getActiveAppResult());

        // Initialising again must not report activation a second time; the event tracked
        // afterwards and the final looper idle give any second callback time to arrive before the
        // size check.
        YfTrackerSDKImpl.INSTANCE.getMIsInitialized().set(false);
        init(true);
        sdk.trackEvent("after_second_init");
        awaitLog("#event_name", "after_second_init");
        ShadowLooper.idleMainLooper();
        assertEquals(1, listener.actives.size());
    }

    @Test
    public void unreachableServerIsReportedForActivationAndCredentials() {
        // With the server closed before init, both the activation request and the credential
        // request fail.
        server.close();
        init(true);
        await(() -> !listener.actives.isEmpty()
                && listener.has(YfStatusCode.INSTANCE.getINIT_ERROR_REQUEST_STS_SERVER_ERROR_CODE()));
        // The activation failure arrives as an AttributeResult with ATTRIBUTE_API_ON_ERROR, and
        // getActiveAppResult keeps nothing.
        assertEquals(YfStatusCode.INSTANCE.getATTRIBUTE_API_ON_ERROR(), listener.actives.get(0).getCode());
        assertNull(sdk.getActiveAppResult());
    }

    @Test
    public void uploadsGetCredentialsFromTheServerThenSucceed() {
        init(false);
        sdk.trackEvent("upload_me");
        awaitLog("#event_name", "upload_me");
        await(() -> listener.states.stream().anyMatch(s -> s.getResultCode() == 0));
        // The first upload attempt ends with LOG_PRODUCER_PARAMETERS_INVALID, compared by its
        // ordinal. After INIT_SUCCESS, a later attempt succeeds with result code 0.
        assertEquals(LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID.ordinal(), listener.states.get(0).getResultCode());
        assertTrue(listener.has(YfStatusCode.INSTANCE.getINIT_SUCCESS().getCode()));
        ASDKState sent = listener.states.stream().filter(s -> s.getResultCode() == 0).findFirst().get();
        // The successful state reports that config was received, gives a non-empty request id, and
        // shows a positive number of bytes sent.
        assertTrue(sent.getHaveReceiveConfig());
        assertFalse(sent.getReqId().isEmpty());
        assertTrue(sent.getLogBytes() > 0);
    }

    @Test
    public void aRefusedCredentialRequestIsReportedWithItsCode() {
        // An app id the server was not created with has its credential request refused; the status
        // message then includes "code:403".
        sdk.init(app, config("unknown-app", false, YfSDKConfig.ModeEnum.NORMAL), listener);
        sdk.trackEvent("never_sent");
        int code = YfStatusCode.INSTANCE.getINIT_ERROR_REQUEST_STS_SERVER_ERROR_CODE();
        await(() -> listener.has(code));
        assertTrue(listener.statuses.stream().anyMatch(s -> s.getCode() == code && s.getMsg().contains("code:403")));
        assertFalse(listener.has(YfStatusCode.INSTANCE.getINIT_SUCCESS().getCode()));
        // Without credentials nothing is uploaded, so the server has no logs at all.
        assertTrue(server.logs().isEmpty());
    }

    @Test
    public void lifecycleTimesTheSessionAndTimedEventsSkipTheBackground() throws Exception {
        // The program's order: the activity has started when init runs from it
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        init(false);
        awaitLog("#event_name", AutoTrackEvent.YF_APP_START.getEventName());
        // Starts a "level_up" timer. The await also waits for the app-end timer that the SDK holds
        // for the session, so both start before the clock is moved.
        YfTrackerSDKImpl.INSTANCE.timeEvent("level_up");
        await(() -> YfTrackerSDKImpl.INSTANCE.getMTrackTimer().containsKey("level_up")
                && YfTrackerSDKImpl.INSTANCE.getMTrackTimer().containsKey(AutoTrackEvent.YF_APP_END.getEventName()));
        // Robolectric's clock only moves when it is advanced, so the durations are exact: this 1 s
        // plus the 1 s below gives the 2 s session.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // A second activity over it and back stays in the foreground
        main.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        main.stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        second.pause();
        main.restart().resume();
        second.stop().destroy();
        main.pause().stop();
        JSONObject end = awaitLog("#event_name", AutoTrackEvent.YF_APP_END.getEventName());
        // The session lasted 1 s + 1 s = 2 s, checked with a tolerance of 0.2.
        assertEquals(2.0, end.getDouble("#event_duration"), 0.2);
        assertEquals(1, count("#event_name", AutoTrackEvent.YF_APP_START.getEventName()));

        // The app spends 5 s in the background, then comes back and runs 1 s more. level_up's
        // timer reports 1 + 1 + 1 = 3 s, because the background gap is left out.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        main.restart();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        sdk.trackEvent("level_up");
        assertEquals(3.0, awaitLog("#event_name", "level_up").getDouble("#event_duration"), 0.2);
        // Returning to the foreground logs a second app-start, but no new app-end has been logged
        // yet.
        assertEquals(2, count("#event_name", AutoTrackEvent.YF_APP_START.getEventName()));
        assertEquals(1, count("#event_name", AutoTrackEvent.YF_APP_END.getEventName()));
    }
}
