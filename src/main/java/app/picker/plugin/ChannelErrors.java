package app.picker.plugin;

import android.util.Log;

import bp.v_2;
import bp.w_2;

import cn.torrario.selpic.FlutterError;

import gu.l_2;

import java.util.List;

import yp.l0_2;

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
    @l_2
    public static final ChannelErrors shared = new ChannelErrors();

    /**
     * Builds a channel error with a message derived from [channelName].
     * <p>
     * 根据 channelName 构造消息，用统一的文本便于上层处理。
     */
    @l_2
    public final FlutterError createChannelError(@l_2 String channelName) {
        l0_2.p(channelName, "channelName");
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
    @l_2
    public final List<Object> wrapException(@l_2 Throwable exception) {
        l0_2.p(exception, "exception");
        // A FlutterError keeps its own code, message and details, so the receiver sees the code it
        // was thrown with.
        if (exception instanceof FlutterError) {
            FlutterError flutterError = (FlutterError) exception;
            return w_2.O(flutterError.getCode(), flutterError.getMessage(), flutterError.getDetails());
        }
        // Uses the same code, message, details order as above. For example, an
        // IllegalStateException gets code "IllegalStateException", its toString as message, and
        // the stack trace in details.
        return w_2.O(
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
    @l_2
    public final List<Object> wrapValue(@gu.m_2 Object value) {
        return v_2.k(value);
    }
}
