package app.bridge;

import android.app.Activity;
import android.content.Context;

import bp.a1_2;

import com.solnevik.yftracker.YfSDKConfig;
import com.solnevik.yftracker.YfTrackerSdk;
import com.solnevik.yftracker.entity.AttributeResult;
import com.solnevik.yftracker.helpers.DataDescription;
import com.solnevik.yftracker.interf.ITrackerApi;

import gu.m_2;

import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import xp.l_2;

import yp.l0_2;

import zo.b1_2;
import zo.c1_2;
import zo.d0_2;
import zo.f0_2;
import zo.o2_2;

/**
 * Routes each host API call to the tracker SDK. Calls run on the UI thread of the activity held at
 * that moment. Each result or caught exception goes back to the caller through the callback given
 * with the call.
 */
public final class TrackerPlugin implements co.a_2, eo.a_2 {
    @gu.l_2
    public final d0_2 trackerLazy = f0_2.b(() -> createTrackerApi());
    @gu.l_2
    public final ChannelHandler handler = new ChannelHandler();
    /**
     * Null until the engine attaches and after it detaches. TrackerListener skips forwarding an
     * event while this is null, so events raised then are not delivered.
     */
    public @m_2 FuYaoCallbackApi channel;
    /**
     * Non-null only between an activity being stored and cleared. While it is null, every handler
     * skips its work and never answers its callback.
     */
    public @m_2 Activity activity;

    public static final ITrackerApi createTrackerApi() {
        return YfTrackerSdk.INSTANCE.create();
    }

    /**
     * Every entry point, including init, gets the tracker through this accessor rather than
     * keeping its own reference.
     */
    public final ITrackerApi getTrackerApi() {
        return (ITrackerApi) trackerLazy.getValue();
    }

    @Override
    public void a(@gu.l_2 eo.c_2 binding) {
        l0_2.p(binding, "binding");
        // All later host calls and listener events are posted to this activity's UI thread.
        activity = binding.j();
    }

    @Override
    public void c() {
        // Once cleared, handlers and listener events do nothing until another binding stores an
        // activity.
        activity = null;
    }

    @Override
    public void d() {
        activity = null;
    }

    @Override
    public void g(@gu.l_2 eo.c_2 binding) {
        l0_2.p(binding, "binding");
        activity = binding.j();
    }

    @Override
    public void onAttachedToEngine(@gu.l_2 co.a_2.b_2 flutterPluginBinding) {
        l0_2.p(flutterPluginBinding, "flutterPluginBinding");
        // Registers the host API handler on the binary messenger
        FuYaoHostApi.Companion companion = FuYaoHostApi.Companion;
        lo.e_2 messenger = flutterPluginBinding.b();
        l0_2.o(messenger, "getBinaryMessenger(...)");
        // The mask 4 is 1 << 2. It marks the third argument, the null here, to take its declared
        // default.
        companion.setUp(messenger, handler);
        lo.e_2 callbackMessenger = flutterPluginBinding.b();
        l0_2.o(callbackMessenger, "getBinaryMessenger(...)");
        // The mask 2 is 1 << 1, so the second argument takes its default. TrackerListener reads
        // this field, so SDK events are forwarded only after this assignment.
        channel = new FuYaoCallbackApi(callbackMessenger, null, 2, null);
    }

    @Override
    public void onDetachedFromEngine(@gu.l_2 co.a_2.b_2 binding) {
        l0_2.p(binding, "binding");
        FuYaoHostApi.Companion.setUp(binding.b(), null);
        channel = null;
    }

    /**
     * Each entry point checks its non-null arguments and reads the activity once, then posts the
     * matching run helper to that activity's UI thread. Each helper answers the callback with the
     * SDK's value on success. When an exception is caught it answers with that exception instead,
     * so the caller gets a failure rather than a thrown error.
     */
    public final class ChannelHandler implements FuYaoHostApi {
        @Override
        public void initSDK(@gu.l_2 SDKConfig config, @gu.l_2 Function1<? super Result<Boolean>, Unit> callback) {
            l0_2.p(config, "config");
            l0_2.p(callback, "callback");
            // Copied to a local so the null check and the post use the same activity, even if a
            // lifecycle call clears the field in between.
            Activity activity = TrackerPlugin.this.activity;
            // With no activity there is no post and no reply, so the caller's pending call never
            // completes.
            if (activity != null) {
                // Init runs on the UI thread like the other calls, so it stays ordered with calls
                // posted after it from the same activity.
                Runnable r = () -> runInit(TrackerPlugin.this, config, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void activateAttribution(boolean message, boolean attribute2, @gu.l_2 String ua, @gu.l_2 Function1<? super Result<? extends Map<String, ? extends Object>>, Unit> callback) {
            l0_2.p(ua, "ua");
            l0_2.p(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void uiClick(@gu.l_2 Map<String, ? extends Object> params, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(params, "params");
            l0_2.p(callback, "callback");
            // The same pattern repeats in each handler below: a local copy of the activity, a null
            // check, then a post.
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUiClick(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void orderEvent(@gu.l_2 Map<String, ? extends Object> params, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(params, "params");
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runOrderEvent(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void getDeviceId(@gu.l_2 Function1<? super Result<String>, Unit> callback) {
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runGetDeviceId(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void isInitialized(@gu.l_2 Function1<? super Result<Boolean>, Unit> callback) {
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runIsInitialized(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void getSDKType(@gu.l_2 Function1<? super Result<String>, Unit> callback) {
            l0_2.p(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void adEvent(@gu.l_2 Map<String, ? extends Object> params, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(params, "params");
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runAdEvent(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void userAdd(@gu.l_2 Map<String, ? extends Object> params, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(params, "params");
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUserAdd(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void uploadResultListener(@gu.l_2 Function1<? super Result<Boolean>, Unit> callback) {
            l0_2.p(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void userLogin(@gu.l_2 Map<String, ? extends Object> params, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(params, "params");
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUserLogin(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void requestAppTrackingAuthorization(@gu.l_2 Function1<? super Result<Boolean>, Unit> callback) {
            l0_2.p(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void logout(@gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runLogout(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        /**
         * The map may be null here, and the run helper passes it on as null.
         */
        @Override
        public void setSuperProperties(@m_2 Map<String, ? extends Object> map, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runSetSuperProperties(map, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void trackEventWithoutParams(@gu.l_2 String eventName, @gu.l_2 Function1<? super Result<TrackEventData>, Unit> callback) {
            l0_2.p(eventName, "eventName");
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runTrackEventWithoutParams(TrackerPlugin.this, eventName, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void getActiveAppResult(@gu.l_2 Function1<? super Result<ActiveAppInfo>, Unit> callback) {
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runGetActiveAppResult(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void userSet(@gu.l_2 Map<String, ? extends Object> params, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(params, "params");
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUserSet(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        /**
         * Only eventName and callback are required; the properties map may be null.
         */
        @Override
        public void trackEvent(@gu.l_2 String eventName, @m_2 Map<String, ? extends Object> map, @gu.l_2 Function1<? super Result<TrackEventData>, Unit> callback) {
            l0_2.p(eventName, "eventName");
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runTrackEvent(map, TrackerPlugin.this, eventName, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void trackLocalLogInsertionStatusListener(@gu.l_2 Function1<? super Result<String>, Unit> callback) {
            l0_2.p(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void getSDKVersion(@gu.l_2 Function1<? super Result<String>, Unit> callback) {
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runGetSdkVersion(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void uiLaunch(@gu.l_2 Map<String, ? extends Object> params, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(params, "params");
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUiLaunch(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void getDataSource(@gu.l_2 Function1<? super Result<String>, Unit> callback) {
            l0_2.p(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void getDistinctId(@gu.l_2 Function1<? super Result<String>, Unit> callback) {
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runGetDistinctId(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void login(@gu.l_2 String accountId, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(accountId, "accountId");
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runLogin(TrackerPlugin.this, accountId, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void getPresetProperties(@gu.l_2 Function1<? super Result<? extends Map<String, ? extends Object>>, Unit> callback) {
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runGetPresetProperties(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void setDynamicSuperPropertiesTracker(@m_2 Map<String, ? extends Object> map, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runSetDynamicSuperProperties(map, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void userSetOnce(@gu.l_2 Map<String, ? extends Object> params, @gu.l_2 Function1<? super Result<Unit>, Unit> callback) {
            l0_2.p(params, "params");
            l0_2.p(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUserSetOnce(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        /**
         * Init uses the application context taken from the held activity. If the activity or its
         * application context is null, the thrown exception is caught below and reported as a
         * failure.
         */
        private void runInit(TrackerPlugin plugin, SDKConfig config, Function1 callback) {
            try {
                Context context = plugin.activity;
                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        // Any mode other than 0 maps to DEBUG_ONLY
                        YfSDKConfig sdkConfig = YfSDKConfig.Companion.instance(config.getInstanceValue())
                                .setAppId(config.getAppIdValue())
                                .logEnable(config.isLogEnabled())
                                .setEnableAttribute(config.isAttributeEnabled())
                                .setEnableFusionAttr(config.isFusionAttrEnabled())
                                .setMode((int) config.getModeValue() == 0 ? YfSDKConfig.ModeEnum.NORMAL
                                        : (int) config.getModeValue() == 1 ? YfSDKConfig.ModeEnum.DEBUG_ONLY : YfSDKConfig.ModeEnum.DEBUG_ONLY);
                        // A null host URL leaves setHostUrl uncalled, so the config keeps whatever
                        // it already has.
                        if (config.getHostUrlValue() != null) {
                            sdkConfig.setHostUrl(config.getHostUrlValue());
                        }
                        // Logged before init, so the values used still appear in the output if
                        // init throws.
                        String message = "【FluFuyaoPlugin】initSDK Config AppID: " + sdkConfig.getAppId()
                                + " logEnable: " + config.isLogEnabled()
                                + " enableAttribute: " + config.isAttributeEnabled()
                                + " enableFusionAttr: " + config.isFusionAttrEnabled()
                                + " mode: " + config.getModeValue()
                                + " hostURL: " + config.getHostUrlValue();
                        System.out.println(message);
                        // Each init passes a new listener bound to this plugin. SDK events then
                        // reach whatever channel and activity the plugin holds when they fire.
                        plugin.getTrackerApi().init(applicationContext, sdkConfig, new TrackerListener(plugin));
                        // True is reported only after init returns without throwing.
                        callback.invoke(b1_2.a(b1_2.b(Boolean.TRUE)));
                        return;
                    }
                }
                // Thrown instead of answered directly, so the single catch below builds every
                // failure reply the same way.
                throw new Exception("【FluFuyaoPlugin】Activity context is null");
            } catch (Exception e) {
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runUiClick(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                // The params are converted before the SDK call. A failure there is caught the same
                // way as a failure in the SDK call.
                Map map = a1_2.J0(params);
                plugin.getTrackerApi().uiClick(map);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】uiClick error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runOrderEvent(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = a1_2.J0(params);
                plugin.getTrackerApi().orderEvent(map);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】orderEvent error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runGetDeviceId(TrackerPlugin plugin, Function1 callback) {
            try {
                // The returned string goes to the callback as it is, with no null check.
                String deviceId = plugin.getTrackerApi().getDeviceId();
                callback.invoke(b1_2.a(b1_2.b(deviceId)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】getDeviceId error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runIsInitialized(TrackerPlugin plugin, Function1 callback) {
            try {
                // This reports what the tracker says about itself. The only shown caller that
                // initialises it is initSDK.
                boolean initialized = plugin.getTrackerApi().isInitialized();
                callback.invoke(b1_2.a(b1_2.b(initialized)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】isInitialized error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runAdEvent(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = a1_2.J0(params);
                plugin.getTrackerApi().adEvent(map);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】adEvent error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runUserAdd(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = a1_2.J0(params);
                plugin.getTrackerApi().userAdd(map);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】userAdd error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runUserLogin(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = a1_2.J0(params);
                plugin.getTrackerApi().userLogin(map);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】userLogin error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runLogout(TrackerPlugin plugin, Function1 callback) {
            try {
                plugin.getTrackerApi().logout();
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】logout error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runSetSuperProperties(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                // A null map is forwarded as null rather than converted, so the SDK receives null.
                Map map = params != null ? a1_2.J0(params) : null;
                plugin.getTrackerApi().setSuperProperties(map);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】setSuperProperties error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runTrackEventWithoutParams(TrackerPlugin plugin, String eventName, Function1 callback) {
            try {
                // The description fields are copied into TrackEventData because the callback
                // carries that type, not the SDK's.
                DataDescription description = plugin.getTrackerApi().trackEvent(eventName);
                // The creation time is boxed to Long. The mask 64 is 1 << 6, so the seventh
                // argument, the null before it, takes its default.
                TrackEventData data = new TrackEventData(description.getEventName(), description.getMRecordParams(), description.getDescriptionType(), description.getDataType(), Long.valueOf(description.getTimeCreate()), description.getUuidForEvent(), null, 64, null);
                callback.invoke(b1_2.a(b1_2.b(data)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】trackEventWithoutParams error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runGetActiveAppResult(TrackerPlugin plugin, Function1 callback) {
            try {
                AttributeResult result = plugin.getTrackerApi().getActiveAppResult();
                // The SDK may return no result. ActiveAppInfo then gets null code, message and
                // result instead of the call failing.
                Long code = result != null ? Long.valueOf(result.getCode()) : null;
                String msg = result != null ? result.getMsg() : null;
                ActiveAppInfo info = new ActiveAppInfo(code, msg, result != null ? result.getResult() : null);
                callback.invoke(b1_2.a(b1_2.b(info)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】getActiveAppResult error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runUserSet(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = a1_2.J0(params);
                plugin.getTrackerApi().userSet(map);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】userSet error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runTrackEvent(Map params, TrackerPlugin plugin, String eventName, Function1 callback) {
            try {
                // A null properties map is forwarded as null, so trackEvent receives no
                // properties.
                Map map = params != null ? a1_2.J0(params) : null;
                DataDescription description = plugin.getTrackerApi().trackEvent(eventName, map);
                // Same field copy and default mask as the parameterless variant. Both replies have
                // the same shape whether or not properties were given.
                TrackEventData data = new TrackEventData(description.getEventName(), description.getMRecordParams(), description.getDescriptionType(), description.getDataType(), Long.valueOf(description.getTimeCreate()), description.getUuidForEvent(), null, 64, null);
                callback.invoke(b1_2.a(b1_2.b(data)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】trackEvent error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runGetSdkVersion(TrackerPlugin plugin, Function1 callback) {
            try {
                String sdkVersion = plugin.getTrackerApi().getSDKVersion();
                callback.invoke(b1_2.a(b1_2.b(sdkVersion)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】getSDKVersion error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runUiLaunch(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = a1_2.J0(params);
                plugin.getTrackerApi().uiLaunch(map);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】uiLaunch error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runGetDistinctId(TrackerPlugin plugin, Function1 callback) {
            try {
                String distinctId = plugin.getTrackerApi().getDistinctId();
                callback.invoke(b1_2.a(b1_2.b(distinctId)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】getDistinctId error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runLogin(TrackerPlugin plugin, String accountId, Function1 callback) {
            try {
                // accountId was checked for null on entry and is passed through unchanged.
                plugin.getTrackerApi().login(accountId);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】login error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runGetPresetProperties(TrackerPlugin plugin, Function1 callback) {
            try {
                // The returned map goes to the callback without being copied or converted.
                Map<String, Object> presetProperties = plugin.getTrackerApi().getPresetProperties();
                callback.invoke(b1_2.a(b1_2.b(presetProperties)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】getPresetProperties error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runSetDynamicSuperProperties(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = params != null ? a1_2.J0(params) : null;
                plugin.getTrackerApi().setSuperProperties(map);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】setDynamicSuperPropertiesTracker error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }

        private void runUserSetOnce(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = a1_2.J0(params);
                plugin.getTrackerApi().userSetOnce(map);
                callback.invoke(b1_2.a(b1_2.b(o2_2.a)));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】userSetOnce error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(b1_2.a(b1_2.b(c1_2.a(e))));
            }
        }
    }
}
