package com.google.protobuf;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for protobuf-javalite's GeneratedMessageLite under the shortened name the decompiled
 * messages use; hands on to GeneratedMessageLite. {@link i_2} is MethodToInvoke, {@link b_2} the
 * Builder, {@link c_2} the default-instance parser; the parse helpers take the shortened ByteString,
 * CodedInputStream and ExtensionRegistryLite stand-ins.
 */
public abstract class v0_2<M extends v0_2<M, B>, B extends v0_2.b_2<M, B>> extends GeneratedMessageLite<M, B> {

    /** MethodToInvoke, constant for constant. */
    public enum i_2 {
        GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE,
        NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER
    }

    public abstract Object dynamicMethod(i_2 method, Object arg0, Object arg1);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        return dynamicMethod(i_2.valueOf(method.name()), arg0, arg1);
    }

    /** GeneratedMessageLite.Builder; build_2 is build. */
    public abstract static class b_2<M extends v0_2<M, B>, B extends b_2<M, B>>
            extends GeneratedMessageLite.Builder<M, B> {
        protected b_2(M defaultInstance) {
            super(defaultInstance);
        }

        public final M build_2() {
            return build();
        }
    }

    /** GeneratedMessageLite.DefaultInstanceBasedParser. */
    public static class c_2<T extends GeneratedMessageLite<T, ?>> extends DefaultInstanceBasedParser<T> {
        public c_2(T defaultInstance) {
            super(defaultInstance);
        }
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, p_2 data)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data.bytes);
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, p_2 data, i0_2 registry)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data.bytes, registry.registry);
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, byte[] data, i0_2 registry)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data, registry.registry);
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, ByteBuffer data,
            i0_2 registry) throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data, registry.registry);
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, InputStream input,
            i0_2 registry) throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, input, registry.registry);
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, r_2 input)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, input.input);
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, r_2 input, i0_2 registry)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, input.input, registry.registry);
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseDelimitedFrom(T defaultInstance, InputStream input,
            i0_2 registry) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(defaultInstance, input, registry.registry);
    }
}
