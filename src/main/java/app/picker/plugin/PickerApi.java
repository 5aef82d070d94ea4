package app.picker.plugin;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import result.KotlinResult;

/**
 * Host-side contract for the picker calls coming from Dart. The callback must be invoked exactly
 * once per call, because that invocation sends the single reply the Dart caller waits for.
 */
public interface PickerApi {
    /**
     * Opens the picker. The callback gets {originalPath, croppedPath} once a picture is chosen.
     */
    void selectPicture(List<String> recentlyUsePicPathList, boolean forceCut, Long cropX, Long cropY, Function1<? super KotlinResult<? extends Map<String, String>>, Unit> callback);

    Companion Companion = new Companion();

    final class Companion {
        private static final MethodHandle UNBOX;

        static {
            try {
                UNBOX = MethodHandles.publicLookup().findVirtual(Result.class, "unbox-impl", MethodType.methodType(Object.class));
            } catch (ReflectiveOperationException e) {
                throw new ExceptionInInitializerError(e);
            }
        }

        private final MessageCodec<Object> codec = new PickerMessageCodec();

        public MessageCodec<Object> getCodec() {
            return codec;
        }

        /**
         * Registers the selectPicture handler on its channel; a null api unregisters it.
         */
        @SuppressWarnings("unchecked")
        public void setUpDefault(BinaryMessenger binaryMessenger, PickerApi api, String messageChannelSuffix) {
            Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
            String dotSuffix = messageChannelSuffix.isEmpty() ? "" : "." + messageChannelSuffix;
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.selpic.PickerApi.selectPicture" + dotSuffix, codec);
            if (api == null) {
                channel.setMessageHandler(null);
                return;
            }
            channel.setMessageHandler((message, reply) -> {
                List<Object> args = (List<Object>) message;
                List<String> recentlyUsePicPathList = (List<String>) args.get(0);
                boolean forceCut = (Boolean) args.get(1);
                // The standard codec gives small integers as Integer, so both widths are taken.
                Long cropX = args.get(2) == null ? null : ((Number) args.get(2)).longValue();
                Long cropY = args.get(3) == null ? null : ((Number) args.get(3)).longValue();
                api.selectPicture(recentlyUsePicPathList, forceCut, cropX, cropY, (Object result) -> {
                    Object value = unbox(result);
                    Throwable error = KotlinResult.exceptionOrNull(value);
                    reply.reply(error != null ? ChannelErrors.shared.wrapException(error) : ChannelErrors.shared.wrapValue(value));
                    return Unit.INSTANCE;
                });
            });
        }

        // The callback gets a boxed kotlin.Result (as a Kotlin callback would); its value form is
        // the value itself or a Result.Failure.
        private static Object unbox(Object result) {
            try {
                return UNBOX.invoke((Result<?>) result);
            } catch (Throwable t) {
                throw new IllegalStateException(t);
            }
        }
    }
}
