package app.bridge;

import android.util.Log;

import cn.torrario.flu_fuyao.FlutterError;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds the replies of the tracker's channels: a success is the value as the one element of a
 * list, an error its code, message and details, and a channel error the one given when Dart does
 * not answer.
 */
public final class MessagingErrorDecoder {
    private MessagingErrorDecoder() {
    }

    @NotNull
    public static List<Object> wrapResult(@Nullable Object result) {
        return CollectionsKt.listOf(result);
    }

    /**
     * A FlutterError keeps its own code, message and details; any other exception gets its class
     * name, its toString and the cause and stack trace.
     */
    @NotNull
    public static List<Object> wrapError(@NotNull Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (exception instanceof FlutterError) {
            FlutterError flutterError = (FlutterError) exception;
            return CollectionsKt.listOf(flutterError.getCode(), flutterError.getMessage(), flutterError.getDetails());
        }
        return CollectionsKt.listOf(
                exception.getClass().getSimpleName(),
                exception.toString(),
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception)
        );
    }

    @NotNull
    public static FlutterError createConnectionError(@NotNull String channelName) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        return new FlutterError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
    }
}
