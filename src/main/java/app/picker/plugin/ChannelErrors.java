package app.picker.plugin;

import android.util.Log;

import cn.torrario.selpic.FlutterError;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 集中构造渠道错误与成功包装，保证编码结构一致。
 * <p>
 * Centralizes helpers for channel errors and success envelopes so error and success encodings stay
 * consistent.
 */
public final class ChannelErrors {
    /**
     * 单例实例。
     * <p>
     * Singleton instance.
     */
    @NotNull
    public static final ChannelErrors shared = new ChannelErrors();

    /**
     * Builds a channel error with a message derived from [channelName].
     * <p>
     * 根据 channelName 构造消息，用统一的文本便于上层处理。
     */
    @NotNull
    public final FlutterError createChannelError(@NotNull String channelName) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        // Details is an empty string rather than null. For channelName "picker" the message reads:
        // Unable to establish connection on channel: 'picker'.
        FlutterError flutterError = new FlutterError(
                "channel-error",
                "Unable to establish connection on channel: " + "'" + channelName + "'.",
                ""
        );
        return flutterError;
    }

    /**
     * Wraps an exception into a [FlutterError]-shaped list.  Non-Flutter exceptions are wrapped with
     * class name, message, and a cause/stacktrace string.
     * <p>
     * 将异常打包为 FlutterError 结构；非 Flutter 异常用调用栈和原因字符串包装。
     */
    @NotNull
    public final List<Object> wrapException(@NotNull Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // A FlutterError keeps its own code, message and details, so the receiver sees the code it
        // was thrown with.
        if (exception instanceof FlutterError) {
            FlutterError flutterError = (FlutterError) exception;
            return CollectionsKt.listOf(flutterError.getCode(), flutterError.getMessage(), flutterError.getDetails());
        }
        // Uses the same code, message, details order as above. For example, an
        // IllegalStateException gets code "IllegalStateException", its toString as message, and
        // the stack trace in details.
        return CollectionsKt.listOf(
                exception.getClass().getSimpleName(),
                exception.toString(),
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception)
        );
    }

    /**
     * Wraps a value into a single-element list.
     * <p>
     * 包装成单元素列表。
     */
    @NotNull
    public final List<Object> wrapValue(@Nullable Object value) {
        return CollectionsKt.listOf(value);
    }
}
