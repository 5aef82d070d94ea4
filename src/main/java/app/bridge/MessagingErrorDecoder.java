package app.bridge;

import android.util.Log;

import bp.v_2;
import bp.w_2;

import cn.torrario.flu_fuyao.FlutterError;

import gu.l_2;

import java.util.List;

import yp.l0_2;

/**
 * Builds the replies of the tracker's channels: a success is the value as the one element of a
 * list, an error its code, message and details, and a channel error the one given when Dart does
 * not answer.
 */
public final class MessagingErrorDecoder {
    private MessagingErrorDecoder() {
    }

    @l_2
    public static List<Object> wrapResult(@gu.m_2 Object result) {
        return v_2.k(result);
    }

    /**
     * A FlutterError keeps its own code, message and details; any other exception gets its class
     * name, its toString and the cause and stack trace.
     */
    @l_2
    public static List<Object> wrapError(@l_2 Throwable exception) {
        l0_2.p(exception, "exception");
        if (exception instanceof FlutterError) {
            FlutterError flutterError = (FlutterError) exception;
            return w_2.O(flutterError.getCode(), flutterError.getMessage(), flutterError.getDetails());
        }
        return w_2.O(
                exception.getClass().getSimpleName(),
                exception.toString(),
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception)
        );
    }

    @l_2
    public static FlutterError createConnectionError(@l_2 String channelName) {
        l0_2.p(channelName, "channelName");
        return new FlutterError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
    }
}
