package channel;

import io.flutter.plugin.common.BinaryMessenger;

/** Stand-in for io.flutter's MethodChannel under the name MainActivity imports; hands on to it. */
public final class MethodChannel {
    private final io.flutter.plugin.common.MethodChannel channel;

    public MethodChannel(BinaryMessenger messenger, String name) {
        channel = new io.flutter.plugin.common.MethodChannel(messenger, name);
    }

    public void invokeMethod(String method, Object arguments) {
        channel.invokeMethod(method, arguments);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        channel.setMethodCallHandler(handler == null ? null
                : (call, result) -> handler.onMethodCall(new MethodCall(call), new Result() {
                    @Override
                    public void success(Object value) {
                        result.success(value);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        result.error(errorCode, errorMessage, errorDetails);
                    }

                    @Override
                    public void notImplemented() {
                        result.notImplemented();
                    }
                }));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result extends io.flutter.plugin.common.MethodChannel.Result {
    }
}
