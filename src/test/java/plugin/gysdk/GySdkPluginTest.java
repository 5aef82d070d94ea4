/*
 * Runs GySdkPlugin inside a Robolectric FlutterActivity and calls it through its Pigeon message
 * channels, just as Dart code would. A shadow TelephonyManager supplies the SIM number and
 * operator, and the "gysdk" shared preferences show whether init ran. Tests call initSDK, then
 * preLogin and login, and check both the successful replies and the error replies, as well as the
 * codec's round trip of the result objects.
 */
package plugin.gysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GySdkPluginTest {
    /** The app's activity with only the one-tap login plug-in registered. */
    public static class Host extends FlutterActivity {
        @Override
        public void configureFlutterEngine(FlutterEngine flutterEngine) {
            flutterEngine.getPlugins().add(new GySdkPlugin());
        }
    }

    private FlutterEngine engine;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() drives the activity to resumed, which creates the engine and registers the
        // plug-in through configureFlutterEngine.
        engine = Robolectric.buildActivity(Host.class).setup().get().getFlutterEngine();
    }

    /** Sends the arguments as Dart does on the API's channel and gives back the decoded reply. */
    private List<?> call(String method, Object... args) {
        // The reply is expected to arrive within send; if none comes, the placeholder string makes
        // the cast below throw.
        Object[] reply = {"no reply"};
        // The channel name is the API prefix followed by the method, and the arguments are sent as
        // a list, in the same way the Dart side sends them.
        new BasicMessageChannel<>(engine.getDartExecutor().getDartSide(),
                "dev.flutter.pigeon.flutter_umeng_share.GYSdkApi." + method, new GySdkApiCodec())
                .send(Arrays.asList(args), r -> reply[0] = r);
        return (List<?>) reply[0];
    }

    private void simWithNumber(String number) {
        // READ_PHONE_STATE is granted so that the line number can be read; the operator code and
        // operator name are fixed values.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setLine1Number(number);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setSimOperatorName("Mobile");
    }

    @Test
    public void initSdkNeedsTheEngineAndThenInitialisesWithTheApplicationContext() {
        // Called on a plug-in with no engine attached, initSdk stores nothing, so no gyuid
        // appears.
        new GySdkPlugin().initSdk("app-1");
        assertFalse(app.getSharedPreferences("gysdk", Context.MODE_PRIVATE).contains("gyuid"));

        // Through the channel, the void method replies with a one-element list holding null, and
        // the init it runs stores gyuid.
        assertEquals(Arrays.asList((Object) null), call("initSDK", "app-1"));
        assertTrue(app.getSharedPreferences("gysdk", Context.MODE_PRIVATE).contains("gyuid"));
    }

    @Test
    public void preLoginThenLoginAnswerTheirResults() {
        simWithNumber("13812345678");
        call("initSDK", "app-1");
        // Before any preLogin, no result counts as valid.
        assertEquals(Arrays.asList(false), call("isPreLoginResultValid"));

        long before = System.currentTimeMillis();
        // Dart's small ints come as Int.
        PreLoginResult pre = (PreLoginResult) call("preLogin", 5).get(0);
        // The number comes back masked: the first three and last four digits are kept.
        assertEquals("138****5678", pre.getNumber());
        assertEquals("46000", pre.getOperator());
        // The privacy name begins with the SIM operator's name.
        assertTrue(pre.getPrivacyName().startsWith("Mobile"));
        assertTrue(pre.getExpiredTime() > before);
        assertEquals(Arrays.asList(true), call("isPreLoginResultValid"));

        before = System.currentTimeMillis();
        LoginResult login = (LoginResult) call("login", 5).get(0);
        long after = System.currentTimeMillis();
        // login returns the gyuid stored by init and a non-empty token.
        assertEquals(app.getSharedPreferences("gysdk", Context.MODE_PRIVATE).getString("gyuid", null), login.getGyuid());
        assertFalse(login.getToken().isEmpty());
        // The timeout in seconds reaches the SDK in milliseconds: the token lasts that long.
        assertTrue(login.getExpiredTime() >= before + 5000 && login.getExpiredTime() <= after + 5000);
    }

    @Test
    public void failedPreLoginAndLoginAnswerErrors() {
        simWithNumber(null);
        call("initSDK", "app-1");

        // Here the timeout is sent as a long. The error reply is a three-element list holding the
        // error type "Throwable", the message, and one more entry.
        List<?> preLogin = call("preLogin", 5L);
        assertEquals(3, preLogin.size());
        assertEquals("Throwable", preLogin.get(0));
        assertTrue(((String) preLogin.get(1)).contains("no phone number"));

        List<?> login = call("login", 5L);
        assertEquals(3, login.size());
        // login without a valid pre-login fails with its own message.
        assertTrue(((String) login.get(1)).contains("no valid pre-login"));
    }

    @Test
    public void codecRoundTripsTheResults() {
        GySdkApiCodec codec = new GySdkApiCodec();
        // 1L << 40 is beyond the int range, so the codec must carry the value as a long.
        List<Object> values = Arrays.asList(new LoginResult("u", "t", 1L << 40),
                new PreLoginResult("138****5678", "terms", "data:,terms", "46000", 7L));
        ByteBuffer encoded = codec.encodeMessage(values);
        // flip switches the buffer from writing to reading: the limit becomes the written size and
        // the position goes back to 0.
        encoded.flip();
        assertEquals(values, codec.decodeMessage(encoded));
    }
}
