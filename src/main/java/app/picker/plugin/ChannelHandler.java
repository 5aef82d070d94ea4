package app.picker.plugin;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import lo.e_2;

import xp.l_2;

import yp.l0_2;
import yp.w_2;

import zo.b1_2;
import zo.c1_2;
import zo.o2_2;

import cn.torrario.selpic.FlutterError;

/**
 * Dart-bound calls of the picker plug-in. Each call is one message on its own channel; the
 * callback gets Dart's answer as a result value form: Unit, or the failure Dart sent, or a
 * channel error when Dart did not answer at all.
 */
public final class ChannelHandler {
    private final e_2 binaryMessenger;
    private final String messageChannelSuffix;

    public ChannelHandler(e_2 binaryMessenger, String messageChannelSuffix) {
        l0_2.p(binaryMessenger, "binaryMessenger");
        l0_2.p(messageChannelSuffix, "messageChannelSuffix");
        this.binaryMessenger = binaryMessenger;
        this.messageChannelSuffix = messageChannelSuffix.isEmpty() ? "" : "." + messageChannelSuffix;
    }

    // Mask bit 2 set means messageChannelSuffix was not supplied and is "".
    public ChannelHandler(e_2 binaryMessenger, String messageChannelSuffix, int mask, w_2 marker) {
        this(binaryMessenger, (mask & 2) != 0 ? "" : messageChannelSuffix);
    }

    /**
     * Tells Dart which recent picks remain after picPath was removed.
     */
    public void sendRemainPictures(List<String> remainPicPathList, String picPath, l_2<? super b1_2<o2_2>, o2_2> callback) {
        String channelName = "dev.flutter.pigeon.selpic.ChannelHandler.sendRemainPictures" + messageChannelSuffix;
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, channelName, PickerApi.Companion.getCodec());
        channel.send(bp.w_2.O(remainPicPathList, picPath), reply -> {
            if (reply instanceof List) {
                List<?> list = (List<?>) reply;
                if (list.size() > 1) {
                    // [code, message, details] is a failure raised on the Dart side.
                    FlutterError error = new FlutterError(String.valueOf(list.get(0)), (String) list.get(1), list.get(2));
                    callback.invoke(new b1_2<>(c1_2.a(error)));
                } else {
                    callback.invoke(new b1_2<>(b1_2.b(o2_2.a)));
                }
            } else {
                callback.invoke(new b1_2<>(c1_2.a(ChannelErrors.shared.createChannelError(channelName))));
            }
        });
    }
}
