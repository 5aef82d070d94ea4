package com.google.protobuf;

/** Stand-in for protobuf's ByteString under its shortened name; holds a real ByteString. */
public final class p_2 {
    final ByteString bytes;

    private p_2(ByteString bytes) {
        this.bytes = bytes;
    }

    /** copyFromUtf8. */
    public static p_2 L(String text) {
        return new p_2(ByteString.copyFromUtf8(text));
    }

    /** toStringUtf8. */
    public String J0() {
        return bytes.toStringUtf8();
    }
}
