package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for Flutter's DartExecutor. No Dart code runs here: its binary messenger is joined in
 * this process to a Dart-side messenger, which plays the Dart isolate (an example or a test sets
 * handlers and sends messages on it the way Dart code does).
 */
public class DartExecutor {
    private final DartMessenger platform = new DartMessenger();
    private final DartMessenger dart = new DartMessenger();

    public DartExecutor() {
        platform.peer = dart;
        dart.peer = platform;
        dart.buffered = true;
    }

    /** The platform side: what it sends reaches the Dart side's handlers, and the other way round. */
    public BinaryMessenger getBinaryMessenger() {
        return platform;
    }

    /** The Dart side of the same messenger. */
    public BinaryMessenger getDartSide() {
        return dart;
    }
}
