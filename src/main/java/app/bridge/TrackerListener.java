/*
 * Relays events from the tracker SDK back to Flutter through the plugin's callback API. Each of
 * the three callbacks checks its argument and reads the plugin's activity. When an activity is
 * set, the callback moves onto the UI thread, copies the SDK entity's fields into a message object
 * and sends it over the plugin's channel. The activity and the channel are read from the shared
 * TrackerPlugin on every event, so one listener follows later attach and detach changes, and an
 * event is dropped while either is null. A failed send is only printed to standard output.
 */
package app.bridge;

import android.app.Activity;

import com.solnevik.yftracker.entity.ASDKState;
import com.solnevik.yftracker.entity.AttributeResult;
import com.solnevik.yftracker.entity.StatusEntity;
import com.solnevik.yftracker.interf.ITrackerListener;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import result.KotlinResult;

public final class TrackerListener implements ITrackerListener {
    /**
     * Held instead of copies of its fields, so each event sees the activity and channel current at
     * that moment.
     */
    public final TrackerPlugin plugin;

    public TrackerListener(TrackerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onASDKCallBack(ASDKState state) {
        // checkNotNullParameter throws when the SDK passes a null state, before any work is
        // posted.
        Intrinsics.checkNotNullParameter(state, "state");
        Activity activity = plugin.activity;
        if (activity != null) {
            // Flutter channel messages are sent from the platform's main thread; runOnUiThread
            // runs the block at once when already on that thread and posts it otherwise.
            activity.runOnUiThread(() -> {
                // The numeric getters are boxed as Long objects, and the request id and error
                // message are passed through unchanged.
                AsdkStateData data = new AsdkStateData(
                        Long.valueOf(state.getResultCode()),
                        state.getReqId(),
                        state.getErrorMessage(),
                        Long.valueOf(state.getLogBytes()),
                        Long.valueOf(state.getCompressedBytes()),
                        Boolean.valueOf(state.getHaveReceiveConfig())
                );

                // The channel is read inside the posted block, so if the engine detaches between
                // the post and the run, the state is dropped here.
                FuYaoCallbackApi api = plugin.channel;
                if (api != null) {
                    api.sendState(data, result -> {
                        Object res = result.unbox();
                        Throwable err = KotlinResult.exceptionOrNull(res);

                        // Only a failed delivery is logged; nothing is retried or rethrown, and
                        // success needs no action.
                        if (err != null) {
                            System.out.println(
                                    "【FluFuyaoPlugin】ASDKState callback error: " + err.getMessage()
                            );
                        }
                        // The reply handler is a Kotlin Function1, so it has to return Unit.
                        return Unit.INSTANCE;
                    });
                }
            });
        }
    }

    @Override
    public void onActiveCallBack(AttributeResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        Activity activity = plugin.activity;
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // The code and message are copied the same way as in onASDKCallBack, and getResult
                // is passed unchanged.
                ActiveAppInfo info = new ActiveAppInfo(
                        Long.valueOf(result.getCode()),
                        result.getMsg(),
                        result.getResult()
                );

                FuYaoCallbackApi api = plugin.channel;
                if (api != null) {
                    api.sendResult(info, res -> {
                        Object value = res.unbox();
                        Throwable err = KotlinResult.exceptionOrNull(value);

                        if (err != null) {
                            System.out.println(
                                    "【FluFuyaoPlugin】AttributeResult callback error: " + err.getMessage()
                            );
                        }

                        return Unit.INSTANCE;
                    });
                }
            });

        }
    }

    @Override
    public void onTrackCallBack(StatusEntity status, Object object) {
        Intrinsics.checkNotNullParameter(status, "status");
        Activity activity = plugin.activity;
        if (activity != null) {
            activity.runOnUiThread(() -> {
                FuYaoStatusArg arg = new FuYaoStatusArg(
                        Long.valueOf(status.getCode()),
                        status.getMsg()
                );

                FuYaoCallbackApi api = plugin.channel;
                if (api != null) {
                    // The extra object is handed to sendTrack unchanged and without a null check.
                    api.sendTrack(arg, object, result -> {
                        Object value = result.unbox();
                        Throwable err = KotlinResult.exceptionOrNull(value);

                        if (err != null) {
                            System.out.println(
                                    "【FluFuyaoPlugin】" +
                                            "TrackCallback error: " + err.getMessage()
                            );
                        }

                        return Unit.INSTANCE;
                    });
                }
            });
        }
    }
}
