package lo;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;

/** Stand-in for io.flutter's BinaryMessenger under its shortened name; hands on to the engine's messenger. */
public final class e_2 implements BinaryMessenger {
    private final BinaryMessenger messenger;

    public e_2(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        messenger.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        messenger.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        messenger.setMessageHandler(channel, handler);
    }
}
