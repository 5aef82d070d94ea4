/*
 * Serves as the Dart-bound side of the bridge. Each public send method packs its arguments into a
 * list and passes them to send. That method opens a BasicMessageChannel on the per-method name,
 * using the codec from FuYaoHostApi's companion, and turns the reply into a KotlinResult for the
 * callback. The messenger and the dotted suffix are the only state, and both are fixed at
 * construction.
 */
package app.bridge;

import cn.torrario.flu_fuyao.FlutterError;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import result.KotlinResult;

/**
 * Sends the SDK's events to Dart, each on its own channel named like FuYaoHostApi's
 * ("dev.flutter.pigeon.flu_fuyao.FuYaoCallbackApi.sendState" and so on, plus the suffix). The
 * callback gets success, the error Dart replied, or a channel error when no reply comes.
 */
public final class FuYaoCallbackApi {
    @NotNull
    private final BinaryMessenger binaryMessenger;
    @NotNull
    private final String messageChannelSuffix;

    public FuYaoCallbackApi(@NotNull BinaryMessenger binaryMessenger, @NotNull String messageChannelSuffix) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        Intrinsics.checkNotNullParameter(messageChannelSuffix, "messageChannelSuffix");
        this.binaryMessenger = binaryMessenger;
        // An empty suffix stays empty and any other suffix gets a leading dot, so "beta" makes
        // names end in ".sendState.beta" while "" leaves them ending in ".sendState".
        this.messageChannelSuffix = messageChannelSuffix.isEmpty() ? "" : "." + messageChannelSuffix;
    }

    // Each bit set in mask gives the matching optional argument its default: 2 is the suffix "".
    public FuYaoCallbackApi(BinaryMessenger binaryMessenger, String messageChannelSuffix, int mask, DefaultConstructorMarker marker) {
        this(binaryMessenger, (mask & 2) != 0 ? "" : messageChannelSuffix);
    }

    public void sendState(@NotNull AsdkStateData stateArg, @NotNull Function1<? super KotlinResult<Unit>, Unit> callback) {
        send("sendState", CollectionsKt.listOf(stateArg), callback);
    }

    public void sendResult(@NotNull ActiveAppInfo resultArg, @NotNull Function1<? super KotlinResult<Unit>, Unit> callback) {
        send("sendResult", CollectionsKt.listOf(resultArg), callback);
    }

    /**
     * A null objectArg is still sent as the second list element, so Dart always gets two arguments
     * for this call.
     */
    public void sendTrack(@NotNull FuYaoStatusArg statusArg, @Nullable Object objectArg, @NotNull Function1<? super KotlinResult<Unit>, Unit> callback) {
        send("sendTrack", CollectionsKt.listOf(statusArg, objectArg), callback);
    }

    private void send(String method, List<Object> args, Function1<? super KotlinResult<Unit>, Unit> callback) {
        String channelName = "dev.flutter.pigeon.flu_fuyao.FuYaoCallbackApi." + method + messageChannelSuffix;
        // The codec comes back with a wildcard type, and the double cast lets the channel accept
        // the argument list as Object.
        @SuppressWarnings("unchecked")
        MessageCodec<Object> codec = (MessageCodec<Object>) (MessageCodec<?>) FuYaoHostApi.Companion.getCodec();
        // A new channel object is built on every call, and the reply lambda is where the callback
        // is invoked.
        new BasicMessageChannel<>(binaryMessenger, channelName, codec).send(args, reply -> {
            // Anything that is not a list, null included, is treated as no answer and becomes the
            // channel-error FlutterError that MessagingErrorDecoder builds.
            if (!(reply instanceof List)) {
                callback.invoke(new KotlinResult<>(ResultKt.createFailure(MessagingErrorDecoder.createConnectionError(channelName))));
            } else if (((List<?>) reply).size() > 1) {
                List<?> error = (List<?>) reply;
                callback.invoke(new KotlinResult<>(ResultKt.createFailure(new FlutterError((String) error.get(0), (String) error.get(1), error.get(2)))));
            } else {
                callback.invoke(new KotlinResult<>(Unit.INSTANCE));
            }
        });
    }
}
