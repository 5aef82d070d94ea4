package app.picker.plugin;

import cn.torrario.selpic.FlutterError;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import result.KotlinResult;

/**
 * Dart-bound calls of the picker plug-in. Each call is one message on its own channel; the
 * callback gets Dart's answer as a result value form: Unit, or the failure Dart sent, or a
 * channel error when Dart did not answer at all.
 */
public final class ChannelHandler {
    private final BinaryMessenger binaryMessenger;
    private final String messageChannelSuffix;

    public ChannelHandler(BinaryMessenger binaryMessenger, String messageChannelSuffix) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        Intrinsics.checkNotNullParameter(messageChannelSuffix, "messageChannelSuffix");
        this.binaryMessenger = binaryMessenger;
        this.messageChannelSuffix = messageChannelSuffix.isEmpty() ? "" : "." + messageChannelSuffix;
    }

    // Mask bit 2 set means messageChannelSuffix was not supplied and is "".
    public ChannelHandler(BinaryMessenger binaryMessenger, String messageChannelSuffix, int mask, DefaultConstructorMarker marker) {
        this(binaryMessenger, (mask & 2) != 0 ? "" : messageChannelSuffix);
    }

    /**
     * Tells Dart which recent picks remain after picPath was removed.
     */
    public void sendRemainPictures(List<String> remainPicPathList, String picPath, Function1<? super KotlinResult<Unit>, Unit> callback) {
        String channelName = "dev.flutter.pigeon.selpic.ChannelHandler.sendRemainPictures" + messageChannelSuffix;
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, channelName, PickerApi.Companion.getCodec());
        channel.send(CollectionsKt.listOf(remainPicPathList, picPath), reply -> {
            if (reply instanceof List) {
                List<?> list = (List<?>) reply;
                if (list.size() > 1) {
                    // [code, message, details] is a failure raised on the Dart side.
                    FlutterError error = new FlutterError(String.valueOf(list.get(0)), (String) list.get(1), list.get(2));
                    callback.invoke(new KotlinResult<>(ResultKt.createFailure(error)));
                } else {
                    callback.invoke(new KotlinResult<>(Unit.INSTANCE));
                }
            } else {
                callback.invoke(new KotlinResult<>(ResultKt.createFailure(ChannelErrors.shared.createChannelError(channelName))));
            }
        });
    }
}
