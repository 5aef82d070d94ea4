package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Flutter's DartMessenger: one side of an in-process messenger. A message sent on a
 * channel reaches the handler the other side set for it, on the main thread, and its one reply
 * comes back to the sender. With no handler, or when the handler throws, the reply is empty; the
 * Dart side instead keeps a message for a channel with no handler yet and hands it over once one is
 * set, as Flutter's channel buffers do.
 */
final class DartMessenger implements BinaryMessenger {
    private static final String TAG = "DartMessenger";
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, List<Runnable>> pending = new ConcurrentHashMap<>();
    DartMessenger peer;
    boolean buffered;

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        ByteBuffer data = copy(message);
        onMainThread(() -> peer.handle(channel, data, callback));
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
            List<Runnable> kept = pending.remove(channel);
            if (kept != null) {
                kept.forEach(Runnable::run);
            }
        }
    }

    private void handle(String channel, ByteBuffer message, BinaryReply callback) {
        AtomicBoolean done = new AtomicBoolean();
        BinaryReply reply = bytes -> {
            if (done.getAndSet(true)) {
                throw new IllegalStateException("Reply already submitted");
            }
            if (callback != null) {
                ByteBuffer data = copy(bytes);
                onMainThread(() -> callback.reply(data));
            }
        };
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null && buffered) {
            pending.computeIfAbsent(channel, c -> new ArrayList<>()).add(() -> handle(channel, message, callback));
            return;
        }
        if (handler == null) {
            reply.reply(null);
            return;
        }
        try {
            handler.onMessage(message, reply);
        } catch (Throwable t) {
            Log.e(TAG, "Uncaught exception in binary message listener", t);
            if (!done.get()) {
                reply.reply(null);
            }
        }
    }

    /** The bytes before the buffer's position, as a new buffer read from its start. */
    private static ByteBuffer copy(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer source = message.duplicate();
        source.flip();
        ByteBuffer data = ByteBuffer.allocateDirect(source.remaining()).order(ByteOrder.LITTLE_ENDIAN);
        data.put(source);
        data.flip();
        return data;
    }

    private static void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
