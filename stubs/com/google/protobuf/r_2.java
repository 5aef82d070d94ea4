package com.google.protobuf;

/** Stand-in for protobuf's CodedInputStream under its shortened name; holds a real stream. */
public final class r_2 {
    final CodedInputStream input;

    public r_2(CodedInputStream input) {
        this.input = input;
    }
}
