package com.solnevik.yftracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;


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
    private static final String APP = "app-1";
    private final ITrackerApi sdk = YfTrackerSdk.INSTANCE.create();
    private final Recorder listener = new Recorder();
    private final Application app = RuntimeEnvironment.getApplication();
    private TrackerServer server;

    static final class Recorder implements ITrackerListener {
        final List<StatusEntity> statuses = new CopyOnWriteArrayList<>();
        final List<Object> objects = new CopyOnWriteArrayList<>();
        final List<ASDKState> states = new CopyOnWriteArrayList<>();
        final List<AttributeResult> actives = new CopyOnWriteArrayList<>();

        @Override
        public void onASDKCallBack(ASDKState state) {
            states.add(state);
        }

        @Override
        public void onTrackCallBack(StatusEntity statusEntity, Object obj) {
            statuses.add(new StatusEntity(statusEntity.getCode(), statusEntity.getMsg()));
            objects.add(String.valueOf(obj));
        }

        @Override
        public void onActiveCallBack(AttributeResult activeAppResult) {
            actives.add(activeAppResult);
        }

        boolean has(int code) {
            return statuses.stream().anyMatch(s -> s.getCode() == code);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new TrackerServer("proj", "events", APP);
        // The host runs this app in its main process
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.processName = app.getPackageName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        // The SDK is a process-wide singleton: start each test from a fresh, uninitialised one
        YfTrackerSDKImpl.INSTANCE.getMIsInitialized().set(false);
        YfTrackerSDKImpl.INSTANCE.getMTrackTimer().clear();
        YfTrackerSDKImpl.INSTANCE.setMDataHandle(null);
        ASDKManager.Companion.getINSTANCE().setRequesting(false);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private YfSDKConfig config(String appId, boolean attribution, YfSDKConfig.ModeEnum mode) {
        return YfSDKConfig.Companion.instance("store").setAppId(appId).logEnable(true)
                .setEnableAttribute(attribution).setMode(mode).setHostUrl(server.url());
    }

    private void init(boolean attribution) {
        sdk.init(app, config(APP, attribution, YfSDKConfig.ModeEnum.NORMAL), listener);
    }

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
                throw new AssertionError(e);
            }
        }
    }

    private JSONObject awaitLog(String key, String value) {
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            for (JSONObject log : server.logs()) {
                if (value.equals(log.optString(key))) {
                    found[0] = log;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private long count(String key, String value) {
        return server.logs().stream().filter(log -> value.equals(log.optString(key))).count();
    }

    @Test
    public void initOnceWithAnAppIdAndTracksTheInstallOnce() {
        sdk.init(app, config(null, false, YfSDKConfig.ModeEnum.NORMAL), listener);
        assertTrue(listener.has(YfStatusCode.INSTANCE.getINIT_ERROR_NO_APP_ID().getCode()));
        assertFalse(sdk.isInitialized());

        init(false);
        assertTrue(listener.statuses.toString(), sdk.isInitialized());
        init(false);
        assertTrue(listener.has(YfStatusCode.INSTANCE.getINIT_ERROR()));
        awaitLog("#event_name", AutoTrackEvent.YF_APP_INSTALL.getEventName());

        YfTrackerSDKImpl.INSTANCE.getMIsInitialized().set(false);
        init(false);
        sdk.trackEvent("after_reinit");
        awaitLog("#event_name", "after_reinit");
        assertEquals(1, count("#event_name", AutoTrackEvent.YF_APP_INSTALL.getEventName()));
    }
}
