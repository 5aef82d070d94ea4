/*
 * Tests TrackerPlugin's pigeon channels under Robolectric. Each test gets a Host activity whose
 * engine carries only that plug-in, sends argument lists on the Dart-side messenger and checks the
 * decoded replies. Results come back as one-element lists and errors as three-element lists. SDK
 * callbacks go out on the FuYaoCallbackApi channels.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solnevik.yftracker.YfTrackerSdk;
import com.solnevik.yftracker.entity.ASDKState;
import com.solnevik.yftracker.entity.AttributeResult;
import com.solnevik.yftracker.entity.StatusEntity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackerPluginTest {
    /** The app's activity with only the tracker plug-in registered. */
    public static class Host extends FlutterActivity {
        /**
         * Kept in a field so a test can give the same plug-in instance to TrackerListener.
         */
        final TrackerPlugin plugin = new TrackerPlugin();

        @Override
        public void configureFlutterEngine(FlutterEngine flutterEngine) {
            flutterEngine.getPlugins().add(plugin);
        }
    }

    /**
     * The host API's own codec, so messages are encoded just as the plug-in decodes them.
     */
    @SuppressWarnings("unchecked")
    private static final MessageCodec<Object> CODEC = (MessageCodec<Object>) (MessageCodec<?>) FuYaoHostApi.Companion.getCodec();
    private Host host;
    private BinaryMessenger dart;

    @Before
    public void setUp() {
        // A fresh activity and engine for each test.
        host = Robolectric.buildActivity(Host.class).setup().get();
        dart = host.getFlutterEngine().getDartExecutor().getDartSide();
    }

    /** Sends the arguments as Dart does on the host API's channel; gives the reply, or "no reply". */
    private static Object call(BinaryMessenger messenger, String method, Object... args) {
        // A one-element array lets the lambda store the reply; it is read right after send, so
        // only a reply delivered during send replaces "no reply".
        Object[] reply = {"no reply"};
        new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi." + method, CODEC)
                .send(Arrays.asList(args), r -> reply[0] = r);
        return reply[0];
    }

    private Object call(String method, Object... args) {
        return call(dart, method, args);
    }

    @Test
    public void initSdkThenIsInitialized() {
        SDKConfig config = new SDKConfig("store", "app-1", false, false, false, 1L, null);
        assertEquals(Arrays.asList(true), call("initSDK", config));
        assertEquals(Arrays.asList(true), call("isInitialized"));
        // The plug-in must answer with the same distinct id the SDK gives directly.
        assertEquals(Arrays.asList(YfTrackerSdk.INSTANCE.create().getDistinctId()), call("getDistinctId"));
    }

    @Test
    public void trackEventAnswersWhatTheSdkRecorded() {
        // The Long 3L keeps its type through the codec, so the maps compare equal.
        TrackEventData withProps = (TrackEventData) ((List<?>) call("trackEvent", "buy", Collections.singletonMap("price", 3L))).get(0);
        assertEquals("buy", withProps.getEventName());
        assertEquals(Collections.singletonMap("price", 3L), withProps.getRecordParams());
        assertEquals("dt_track", withProps.getDescriptionType());
        assertFalse(withProps.getUuidForEvent().isEmpty());
        assertNull(withProps.getExtra());

        TrackEventData plain = (TrackEventData) ((List<?>) call("trackEventWithoutParams", "open")).get(0);
        assertEquals("open", plain.getEventName());
        assertTrue(plain.getRecordParams().isEmpty());
        assertTrue(plain.getTimeCreate() > 0);
    }

    @Test
    public void callsWithoutValueAndGettersAnswer() {
        // A call with no result answers with a list holding only null.
        assertEquals(Collections.singletonList(null), call("userSet", Collections.singletonMap("age", 3L)));
        assertEquals(Arrays.asList(YfTrackerSdk.INSTANCE.create().getSDKVersion()), call("getSDKVersion"));
        // Before any activation the answer is an ActiveAppInfo whose three fields are all null.
        assertEquals(Arrays.asList(new ActiveAppInfo(null, null, null)), call("getActiveAppResult"));
    }

    @Test
    public void sdkFailureIsAnsweredAsError() {
        // The SDK reads property names as strings; Dart sent a number as a name.
        List<?> reply = (List<?>) call("setSuperProperties", Collections.singletonMap(1L, "x"));
        // The three elements are code, message and details, with the exception's simple class name
        // as code.
        assertEquals(3, reply.size());
        assertEquals("ClassCastException", reply.get(0));
    }

    @Test
    public void unimplementedCallGetsTheEmptyReplyAndNoActivityNoReply() {
        // A method the handler does not implement gets an empty reply, which decodes as null.
        assertNull(call("getSDKType"));

        // On an engine with no activity attached the plug-in leaves the call unanswered, so call
        // returns its placeholder.
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.getPlugins().add(new TrackerPlugin());
        assertEquals("no reply", call(engine.getDartExecutor().getDartSide(), "getSDKVersion"));
    }

    @Test
    public void sdkEventsReachDart() {
        List<Object> received = new ArrayList<>();
        for (String method : new String[]{"sendState", "sendResult", "sendTrack"}) {
            new BasicMessageChannel<>(dart, "dev.flutter.pigeon.flu_fuyao.FuYaoCallbackApi." + method, CODEC)
                    .setMessageHandler((message, reply) -> {
                        received.addAll((List<?>) message);
                        // Replies as a void callback does, so the plug-in's send completes.
                        reply.reply(Collections.singletonList(null));
                    });
        }
        // Built on the Host's plug-in so its callbacks go out on this test's messenger.
        TrackerListener listener = new TrackerListener(host.plugin);
        listener.onASDKCallBack(new ASDKState("", "req-1", 0, 10, 5, true));
        listener.onActiveCallBack(new AttributeResult(200, "ok", "{}"));
        listener.onTrackCallBack(new StatusEntity(3, "bad name"), "detail");

        // Each SDK value is mapped with ints widened to Long. ASDKState("", "req-1", 0, 10, 5,
        // true) becomes AsdkStateData(0, "req-1", "", 10, 5, true), with the code first and the
        // error message third. The track callback sends its status and the detail string as two
        // elements. The list order matches the callback order.
        assertEquals(Arrays.asList(new AsdkStateData(0L, "req-1", "", 10L, 5L, true),
                new ActiveAppInfo(200L, "ok", "{}"), new FuYaoStatusArg(3L, "bad name"), "detail"), received);
    }

    @Test
    public void codecRoundTripsTheDataClasses() {
        List<Object> values = Arrays.asList(
                new SDKConfig("store", "app-1", true, false, true, 0L, "http://localhost:8080"),
                new TrackEventData("buy", Collections.singletonMap("n", 1L), "dt_track", "track", 5L, "id", null),
                new ActiveAppInfo(200L, "ok", "{}"), new AsdkStateData(0L, "r", "", 1L, 2L, false),
                new FuYaoStatusArg(3L, "m"));
        ByteBuffer encoded = CODEC.encodeMessage(values);
        // encodeMessage leaves the position at the end of the bytes; flip moves it back to the
        // start for decodeMessage.
        encoded.flip();
        assertEquals(values, CODEC.decodeMessage(encoded));
    }
}
