/*
 * Checks that AppConfigProto and TokenProto messages survive a round trip through toByteArray and
 * parsing, and that empty bytes parse to the default instances.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtosTest {
    @Test
    public void messagesRoundTripThroughTheirBuilders() throws Exception {
        // Values are set with the builder setters ending in 2 and read back after parsing with the
        // plain getters.
        AppConfigProto.AppConfig config = AppConfigProto.AppConfig.newBuilder().setGetWhole2(true)
                .setAppid2("app-7").setXRequestID2("req-1").build();
        AppConfigProto.AppConfig config2 = AppConfigProto.AppConfig.parseFromBytes(config.toByteArray());
        assertEquals(true, config2.getGetWhole());
        assertEquals("app-7", config2.getAppid());
        assertEquals("req-1", config2.getXRequestID());

        // The timestamp is above the int range, which checks that the 64-bit field keeps all its
        // bits.
        TokenProto.TokenMessage token = TokenProto.TokenMessage.newBuilder().setTimestamp(1700000000123L)
                .setToken("tok").build();
        // This uses parser().parseFrom, while the other messages use parseFromBytes, so both
        // parsing paths are covered.
        TokenProto.TokenMessage token2 = TokenProto.TokenMessage.parser().parseFrom(token.toByteArray());
        assertEquals(1700000000123L, token2.getTimestamp());
        assertEquals("tok", token2.getToken());
    }

    @Test
    public void defaultMessagesParseFromEmptyBytes() throws Exception {
        // Zero bytes leave every field at its default: false, the empty string, and 0.
        AppConfigProto.AppConfig config = AppConfigProto.AppConfig.parseFromBytes(new byte[0]);
        assertFalse(config.getGetWhole());
        assertEquals("", config.getAppid());
        // A message parsed from empty bytes must compare equal to getDefault().
        assertEquals(AppConfigProto.AppConfig.getDefault(), config);
        TokenProto.TokenMessage token = TokenProto.TokenMessage.parseFromBytes(new byte[0]);
        assertEquals(0L, token.getTimestamp());
        assertEquals(TokenProto.TokenMessage.getDefault(), token);
    }
}
