package app.bridge;

import bp.v_2;
import bp.w_2;

import cn.torrario.flu_fuyao.FlutterError;

import gu.l_2;
import gu.m_2;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.List;

import yp.l0_2;

import zo.b1_2;
import zo.c1_2;
import zo.o2_2;

/**
 * Sends the SDK's events to Dart, each on its own channel named like FuYaoHostApi's
 * ("dev.flutter.pigeon.flu_fuyao.FuYaoCallbackApi.sendState" and so on, plus the suffix). The
 * callback gets success, the error Dart replied, or a channel error when no reply comes.
 */
public final class FuYaoCallbackApi {
    @l_2
    private final BinaryMessenger binaryMessenger;
    @l_2
    private final String messageChannelSuffix;

    public FuYaoCallbackApi(@l_2 BinaryMessenger binaryMessenger, @l_2 String messageChannelSuffix) {
        l0_2.p(binaryMessenger, "binaryMessenger");
        l0_2.p(messageChannelSuffix, "messageChannelSuffix");
        this.binaryMessenger = binaryMessenger;
        this.messageChannelSuffix = messageChannelSuffix.isEmpty() ? "" : "." + messageChannelSuffix;
    }

    // Each bit set in mask gives the matching optional argument its default: 2 is the suffix "".
    public FuYaoCallbackApi(BinaryMessenger binaryMessenger, String messageChannelSuffix, int mask, yp.w_2 marker) {
        this(binaryMessenger, (mask & 2) != 0 ? "" : messageChannelSuffix);
    }

    public void sendState(@l_2 AsdkStateData stateArg, @l_2 xp.l_2<? super b1_2<o2_2>, o2_2> callback) {
        send("sendState", v_2.k(stateArg), callback);
    }

    public void sendResult(@l_2 ActiveAppInfo resultArg, @l_2 xp.l_2<? super b1_2<o2_2>, o2_2> callback) {
        send("sendResult", v_2.k(resultArg), callback);
    }

    public void sendTrack(@l_2 FuYaoStatusArg statusArg, @m_2 Object objectArg, @l_2 xp.l_2<? super b1_2<o2_2>, o2_2> callback) {
        send("sendTrack", w_2.O(statusArg, objectArg), callback);
    }

    private void send(String method, List<Object> args, xp.l_2<? super b1_2<o2_2>, o2_2> callback) {
        String channelName = "dev.flutter.pigeon.flu_fuyao.FuYaoCallbackApi." + method + messageChannelSuffix;
        @SuppressWarnings("unchecked")
        MessageCodec<Object> codec = (MessageCodec<Object>) (MessageCodec<?>) FuYaoHostApi.Companion.getCodec();
        new BasicMessageChannel<>(binaryMessenger, channelName, codec).send(args, reply -> {
            if (!(reply instanceof List)) {
                callback.invoke(new b1_2<>(c1_2.a(MessagingErrorDecoder.createConnectionError(channelName))));
            } else if (((List<?>) reply).size() > 1) {
                List<?> error = (List<?>) reply;
                callback.invoke(new b1_2<>(c1_2.a(new FlutterError((String) error.get(0), (String) error.get(1), error.get(2)))));
            } else {
                callback.invoke(new b1_2<>(b1_2.b(o2_2.a)));
            }
        });
    }
}
