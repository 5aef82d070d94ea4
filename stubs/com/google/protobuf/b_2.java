package com.google.protobuf;

/** Stand-in for protobuf's AbstractMessageLite (its UTF-8 check) under its shortened name. */
public final class b_2 {
    private b_2() {
    }

    /** checkByteStringIsUtf8. */
    public static void checkByteStringIsUtf8(p_2 value) {
        if (!value.bytes.isValidUtf8()) {
            throw new IllegalArgumentException("Byte string is not UTF-8.");
        }
    }
}
