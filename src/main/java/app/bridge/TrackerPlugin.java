/*
 * Connects Flutter calls to the tracker SDK on Android and holds the state that both directions
 * share. On engine attach, ChannelHandler is registered as the host API and a callback API is
 * created on the same messenger, while the activity lifecycle callbacks fill and clear the
 * activity field. Each implemented handler method checks its arguments and, only while an activity
 * is attached, posts a private run method to the UI thread. That method calls the lazily created
 * SDK and reports a value or a failure through the callback. initSDK hands the SDK a
 * TrackerListener bound to this plugin, which reads channel and activity when events arrive.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.solnevik.yftracker.YfSDKConfig;
import com.solnevik.yftracker.YfTrackerSdk;
import com.solnevik.yftracker.entity.AttributeResult;
import com.solnevik.yftracker.helpers.DataDescription;
import com.solnevik.yftracker.interf.ITrackerApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NotImplementedError;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import result.KotlinResult;

public final class TrackerPlugin implements FlutterPlugin, ActivityAware {
    /**
     * LazyKt.lazy with a single initializer uses synchronized initialization, so the SDK instance
     * is created once, on the first getTrackerApi call, and every later call reuses it.
     */
    @NotNull
    public final Lazy<ITrackerApi> trackerLazy = LazyKt.lazy(() -> createTrackerApi());
    /**
     * The one handler instance registered on engine attach; its run methods reach this plugin's
     * fields through the outer instance.
     */
    @NotNull
    public final ChannelHandler handler = new ChannelHandler();
    /**
     * Null until the engine attaches and after it detaches. TrackerListener skips forwarding an
     * event while this is null, so events raised then are not delivered.
     */
    public @Nullable FuYaoCallbackApi channel;
    /**
     * Set on attach and reattach and cleared by both detach callbacks. Each handler method checks
     * it before posting, and runInit takes the application context from it.
     */
    public @Nullable Activity activity;

    /**
     * Used by trackerLazy in this class, so through the plugin the SDK create call runs at most
     * once.
     */
    public static final ITrackerApi createTrackerApi() {
        return YfTrackerSdk.INSTANCE.create();
    }

    /**
     * The first call runs createTrackerApi and later calls return the same instance; in this class
     * every call comes from a run method on the UI thread.
     */
    public final ITrackerApi getTrackerApi() {
        return trackerLazy.getValue();
    }

    @Override
    public void onAttachedToActivity(@NotNull ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The activity kept here supplies runOnUiThread to both the handler methods and
        // TrackerListener.
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Until onReattachedToActivityForConfigChanges sets it again, incoming requests and SDK
        // events are dropped instead of posted.
        activity = null;
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NotNull ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        activity = binding.getActivity();
    }

    @Override
    public void onAttachedToEngine(@NotNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Flutter attaches the engine before any activity, so calls can arrive here while activity
        // is still null; the null check in each handler method drops them.
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "flutterPluginBinding");
        // Registers the host API handler on the binary messenger
        BinaryMessenger messenger = flutterPluginBinding.getBinaryMessenger();
        // checkNotNullExpressionValue throws if the binding returns no messenger, so setUp is
        // never reached with a null one.
        Intrinsics.checkNotNullExpressionValue(messenger, "getBinaryMessenger(...)");
        // The message channel suffix is left out, so it takes its declared default.
        FuYaoHostApi.Companion.setUp(messenger, handler);
        // The callback API uses the same messenger, fetched a second time; TrackerListener sends
        // every SDK event through the channel built from it.
        BinaryMessenger callbackMessenger = flutterPluginBinding.getBinaryMessenger();
        Intrinsics.checkNotNullExpressionValue(callbackMessenger, "getBinaryMessenger(...)");
        // A new instance replaces the previous one on every engine attach.
        channel = new FuYaoCallbackApi(callbackMessenger, null, 2, null);
    }

    @Override
    public void onDetachedFromEngine(@NotNull FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Passing null in place of ChannelHandler stops it being the registered host API, and
        // clearing channel makes TrackerListener drop events; activity is left to the activity
        // callbacks.
        FuYaoHostApi.Companion.setUp(binding.getBinaryMessenger(), null);
        channel = null;
    }

    /**
     * Host API implementation. Each implemented method checks its parameters, reads the activity
     * and posts a private run method with runOnUiThread. The run method makes the SDK call inside
     * a try/catch and invokes the callback with the value, or with a failure built by
     * ResultKt.createFailure when an Exception is thrown. With no activity attached, nothing is
     * posted and the callback is not invoked. Throwables that are not Exceptions, such as Errors,
     * escape the catch and also leave the callback uninvoked.
     */
    public final class ChannelHandler implements FuYaoHostApi {
        @Override
        public void initSDK(@NotNull SDKConfig config, @NotNull Function1<? super Result<Boolean>, Unit> callback) {
            Intrinsics.checkNotNullParameter(config, "config");
            Intrinsics.checkNotNullParameter(callback, "callback");
            // This read only decides whether to post; runInit reads plugin.activity again when it
            // runs, and by then the activity may have been cleared.
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runInit(TrackerPlugin.this, config, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void activateAttribution(boolean message, boolean attribute2, @NotNull String ua, @NotNull Function1<? super Result<? extends Map<String, ? extends Object>>, Unit> callback) {
            Intrinsics.checkNotNullParameter(ua, "ua");
            Intrinsics.checkNotNullParameter(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void uiClick(@NotNull Map<String, ? extends Object> params, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                // params is captured as received; it is copied later, inside runUiClick on the UI
                // thread.
                Runnable r = () -> runUiClick(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void orderEvent(@NotNull Map<String, ? extends Object> params, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runOrderEvent(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void getDeviceId(@NotNull Function1<? super Result<String>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runGetDeviceId(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void isInitialized(@NotNull Function1<? super Result<Boolean>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runIsInitialized(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void getSDKType(@NotNull Function1<? super Result<String>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void adEvent(@NotNull Map<String, ? extends Object> params, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runAdEvent(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void userAdd(@NotNull Map<String, ? extends Object> params, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUserAdd(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void uploadResultListener(@NotNull Function1<? super Result<Boolean>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void userLogin(@NotNull Map<String, ? extends Object> params, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUserLogin(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void requestAppTrackingAuthorization(@NotNull Function1<? super Result<Boolean>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void logout(@NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runLogout(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void setSuperProperties(@Nullable Map<String, ? extends Object> map, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runSetSuperProperties(map, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        /**
         * The callback receives a TrackEventData describing the event the SDK recorded, not just
         * an acknowledgement.
         */
        @Override
        public void trackEventWithoutParams(@NotNull String eventName, @NotNull Function1<? super Result<TrackEventData>, Unit> callback) {
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runTrackEventWithoutParams(TrackerPlugin.this, eventName, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void getActiveAppResult(@NotNull Function1<? super Result<ActiveAppInfo>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runGetActiveAppResult(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void userSet(@NotNull Map<String, ? extends Object> params, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUserSet(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void trackEvent(@NotNull String eventName, @Nullable Map<String, ? extends Object> map, @NotNull Function1<? super Result<TrackEventData>, Unit> callback) {
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runTrackEvent(map, TrackerPlugin.this, eventName, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void trackLocalLogInsertionStatusListener(@NotNull Function1<? super Result<String>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void getSDKVersion(@NotNull Function1<? super Result<String>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runGetSdkVersion(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void uiLaunch(@NotNull Map<String, ? extends Object> params, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUiLaunch(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void getDataSource(@NotNull Function1<? super Result<String>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }

        @Override
        public void getDistinctId(@NotNull Function1<? super Result<String>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runGetDistinctId(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void login(@NotNull String accountId, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(accountId, "accountId");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runLogin(TrackerPlugin.this, accountId, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void getPresetProperties(@NotNull Function1<? super Result<? extends Map<String, ? extends Object>>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runGetPresetProperties(TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void setDynamicSuperPropertiesTracker(@Nullable Map<String, ? extends Object> map, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runSetDynamicSuperProperties(map, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        @Override
        public void userSetOnce(@NotNull Map<String, ? extends Object> params, @NotNull Function1<? super Result<Unit>, Unit> callback) {
            Intrinsics.checkNotNullParameter(params, "params");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Activity activity = TrackerPlugin.this.activity;
            if (activity != null) {
                Runnable r = () -> runUserSetOnce(params, TrackerPlugin.this, callback);
                activity.runOnUiThread(r);
            }
        }

        /**
         * Builds the SDK config from the Dart-side SDKConfig and initializes the SDK with the
         * application context and a new TrackerListener, then reports true. A missing activity or
         * application context, or any Exception thrown while building the config or inside init,
         * is reported as a failure instead.
         */
        private void runInit(TrackerPlugin plugin, SDKConfig config, Function1 callback) {
            try {
                // Reads the current activity rather than the value checked in initSDK, so a detach
                // that happened after the post ends in the failure path.
                Context context = plugin.activity;
                if (context != null) {
                    // The SDK gets the application context, which is not bound to this activity's
                    // lifetime.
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
                        // hostUrl is applied only when one is given; otherwise the built config
                        // keeps whatever the builder already holds.
                        if (config.getHostUrlValue() != null) {
                            sdkConfig.setHostUrl(config.getHostUrlValue());
                        }
                        // Every logged value comes from config except AppID, which is read back
                        // from the built sdkConfig.
                        String message = "【FluFuyaoPlugin】initSDK Config AppID: " + sdkConfig.getAppId()
                                + " logEnable: " + config.isLogEnabled()
                                + " enableAttribute: " + config.isAttributeEnabled()
                                + " enableFusionAttr: " + config.isFusionAttrEnabled()
                                + " mode: " + config.getModeValue()
                                + " hostURL: " + config.getHostUrlValue();
                        System.out.println(message);
                        // Every initSDK call creates a new TrackerListener bound to this plugin
                        // and passes it to init.
                        plugin.getTrackerApi().init(applicationContext, sdkConfig, new TrackerListener(plugin));
                        // Reached only when init returns without throwing; the return then skips
                        // the throw below.
                        callback.invoke(KotlinResult.box(Boolean.TRUE));
                        return;
                    }
                }
                // Both null checks above end here, so a missing activity and a missing application
                // context fail the same way.
                throw new Exception("【FluFuyaoPlugin】Activity context is null");
            } catch (Exception e) {
                // createFailure wraps e, so the callback gets a failed Result carrying the
                // exception instead of a value.
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * toMutableMap copies params into a new map, so the SDK receives a mutable map of its own
         * and the incoming map is not altered by it. The other map-taking run methods use the same
         * copy, call and report steps.
         */
        private void runUiClick(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = MapsKt.toMutableMap(params);
                plugin.getTrackerApi().uiClick(map);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】uiClick error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * Same steps as runUiClick, with the copied map going to orderEvent.
         */
        private void runOrderEvent(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = MapsKt.toMutableMap(params);
                plugin.getTrackerApi().orderEvent(map);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】orderEvent error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * The string from the SDK is passed to the callback without any change.
         */
        private void runGetDeviceId(TrackerPlugin plugin, Function1 callback) {
            try {
                String deviceId = plugin.getTrackerApi().getDeviceId();
                callback.invoke(KotlinResult.box(deviceId));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】getDeviceId error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * The SDK's primitive boolean is boxed for the Result.
         */
        private void runIsInitialized(TrackerPlugin plugin, Function1 callback) {
            try {
                boolean initialized = plugin.getTrackerApi().isInitialized();
                callback.invoke(KotlinResult.box(initialized));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】isInitialized error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * Same copy, call and report steps as runUiClick.
         */
        private void runAdEvent(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = MapsKt.toMutableMap(params);
                plugin.getTrackerApi().adEvent(map);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】adEvent error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * Same steps again; a failure is printed before it is reported.
         */
        private void runUserAdd(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = MapsKt.toMutableMap(params);
                plugin.getTrackerApi().userAdd(map);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】userAdd error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * The copied map goes to userLogin, unlike runLogin, which passes a single account id.
         */
        private void runUserLogin(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = MapsKt.toMutableMap(params);
                plugin.getTrackerApi().userLogin(map);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】userLogin error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * Takes no arguments, and success carries Unit.
         */
        private void runLogout(TrackerPlugin plugin, Function1 callback) {
            try {
                plugin.getTrackerApi().logout();
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】logout error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * A null map reaches the SDK as null; a non-null one is copied first.
         */
        private void runSetSuperProperties(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = params != null ? MapsKt.toMutableMap(params) : null;
                plugin.getTrackerApi().setSuperProperties(map);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】setSuperProperties error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * Builds TrackEventData from the DataDescription the SDK returns, boxing timeCreate as a
         * Long. If the SDK returned null, the first getter would throw a NullPointerException, and
         * the catch would turn it into a failure.
         */
        private void runTrackEventWithoutParams(TrackerPlugin plugin, String eventName, Function1 callback) {
            try {
                DataDescription description = plugin.getTrackerApi().trackEvent(eventName);
                TrackEventData data = new TrackEventData(description.getEventName(), description.getMRecordParams(), description.getDescriptionType(), description.getDataType(), Long.valueOf(description.getTimeCreate()), description.getUuidForEvent(), null, 64, null);
                callback.invoke(KotlinResult.box(data));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】trackEventWithoutParams error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * A null AttributeResult is not treated as an error. The code, message and result of
         * ActiveAppInfo all become null, and the call still succeeds; a non-null result has its
         * code boxed as a Long.
         */
        private void runGetActiveAppResult(TrackerPlugin plugin, Function1 callback) {
            try {
                AttributeResult result = plugin.getTrackerApi().getActiveAppResult();
                Long code = result != null ? Long.valueOf(result.getCode()) : null;
                String msg = result != null ? result.getMsg() : null;
                ActiveAppInfo info = new ActiveAppInfo(code, msg, result != null ? result.getResult() : null);
                callback.invoke(KotlinResult.box(info));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】getActiveAppResult error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        private void runUserSet(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = MapsKt.toMutableMap(params);
                plugin.getTrackerApi().userSet(map);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】userSet error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * Works like runTrackEventWithoutParams, except that the optional map is copied when
         * present and passed to trackEvent with the name.
         */
        private void runTrackEvent(Map params, TrackerPlugin plugin, String eventName, Function1 callback) {
            try {
                Map map = params != null ? MapsKt.toMutableMap(params) : null;
                DataDescription description = plugin.getTrackerApi().trackEvent(eventName, map);
                TrackEventData data = new TrackEventData(description.getEventName(), description.getMRecordParams(), description.getDescriptionType(), description.getDataType(), Long.valueOf(description.getTimeCreate()), description.getUuidForEvent(), null, 64, null);
                callback.invoke(KotlinResult.box(data));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】trackEvent error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * The version string from the SDK is returned unchanged.
         */
        private void runGetSdkVersion(TrackerPlugin plugin, Function1 callback) {
            try {
                String sdkVersion = plugin.getTrackerApi().getSDKVersion();
                callback.invoke(KotlinResult.box(sdkVersion));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】getSDKVersion error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * Same copy, call and report steps as runUiClick, with the map going to uiLaunch.
         */
        private void runUiLaunch(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = MapsKt.toMutableMap(params);
                plugin.getTrackerApi().uiLaunch(map);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】uiLaunch error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * The distinct id from the SDK is returned unchanged.
         */
        private void runGetDistinctId(TrackerPlugin plugin, Function1 callback) {
            try {
                String distinctId = plugin.getTrackerApi().getDistinctId();
                callback.invoke(KotlinResult.box(distinctId));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】getDistinctId error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * accountId goes to the SDK unchanged, and success carries Unit.
         */
        private void runLogin(TrackerPlugin plugin, String accountId, Function1 callback) {
            try {
                plugin.getTrackerApi().login(accountId);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】login error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * The SDK's map is handed to the callback without a copy being made here.
         */
        private void runGetPresetProperties(TrackerPlugin plugin, Function1 callback) {
            try {
                Map<String, Object> presetProperties = plugin.getTrackerApi().getPresetProperties();
                callback.invoke(KotlinResult.box(presetProperties));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】getPresetProperties error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * Treats the map the same way runSetSuperProperties does: null passes through, and a
         * non-null map is copied first.
         */
        private void runSetDynamicSuperProperties(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = params != null ? MapsKt.toMutableMap(params) : null;
                plugin.getTrackerApi().setSuperProperties(map);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】setDynamicSuperPropertiesTracker error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }

        /**
         * Same copy, call and report steps as runUiClick, with the map going to userSetOnce.
         */
        private void runUserSetOnce(Map params, TrackerPlugin plugin, Function1 callback) {
            try {
                Map map = MapsKt.toMutableMap(params);
                plugin.getTrackerApi().userSetOnce(map);
                callback.invoke(KotlinResult.box(Unit.INSTANCE));
            } catch (Exception e) {
                String message = "FluFuyaoPlugin】userSetOnce error: " + e.getMessage();
                System.out.println(message);
                callback.invoke(KotlinResult.box(ResultKt.createFailure(e)));
            }
        }
    }
}
