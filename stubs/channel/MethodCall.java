package channel;

/** Stand-in for io.flutter's MethodCall under the name MainActivity imports: the call's method and arguments. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(io.flutter.plugin.common.MethodCall call) {
        this.method = call.method;
        this.arguments = call.arguments;
    }
}
