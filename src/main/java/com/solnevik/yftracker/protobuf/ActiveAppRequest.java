package com.solnevik.yftracker.protobuf;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.i0_2;
import com.google.protobuf.p_2;
import com.google.protobuf.r_2;
import com.google.protobuf.v0_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.Parser;

public final class ActiveAppRequest {
    private ActiveAppRequest() {
    }

    public static void registerAllExtensions(i0_2 registry) {
    }

    public static final class ReportRequest extends v0_2<ReportRequest, ReportRequest.Builder> implements ReportRequestOrBuilder {
        private static final ReportRequest DEFAULT_INSTANCE;
        private static volatile Parser<ReportRequest> PARSER;
        public static final int REQ_FIELD_NUMBER = 1;
        private String req_ = "";

        private ReportRequest() {
        }

        public static final class Builder extends v0_2.b_2<ReportRequest, Builder>
                implements ReportRequestOrBuilder {
            private Builder() {
                super(ReportRequest.DEFAULT_INSTANCE);
            }

            public Builder clearReq() {
                copyOnWrite();
                ((ReportRequest) this.instance).clearReq();
                return this;
            }

            @Override
            public String getReq() {
                return ((ReportRequest) this.instance).getReq();
            }

            @Override
            public p_2 getReqBytes() {
                return ((ReportRequest) this.instance).getReqBytes();
            }

            public Builder setReq(String value) {
                copyOnWrite();
                ((ReportRequest) this.instance).setReq(value);
                return this;
            }

            public Builder setReqBytes(p_2 value) {
                copyOnWrite();
                ((ReportRequest) this.instance).setReqBytes(value);
                return this;
            }
        }

        private void clearReq() {
            this.req_ = getDefaultInstance().getReq();
        }

        public static ReportRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static ReportRequest parseDelimitedFrom(InputStream input) throws IOException {
            return v0_2.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<ReportRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setReq(String value) {
            value.getClass();
            this.req_ = value;
        }

        private void setReqBytes(p_2 value) {
            com.google.protobuf.b_2.checkByteStringIsUtf8(value);
            this.req_ = value.J0();
        }


        @Override
        public final Object dynamicMethod(v0_2.i_2 method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ReportRequest();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"req_"};
                    return v0_2.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ReportRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (ReportRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new v0_2.c_2<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public String getReq() {
            return this.req_;
        }

        @Override
        public p_2 getReqBytes() {
            return p_2.L(this.req_);
        }

        static {
            ReportRequest defaultInstance = new ReportRequest();
            DEFAULT_INSTANCE = defaultInstance;
            v0_2.registerDefaultInstance(ReportRequest.class, defaultInstance);
        }

        public static Builder newBuilder(ReportRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static ReportRequest parseDelimitedFrom(InputStream input, i0_2 extensionRegistry) throws IOException {
            return v0_2.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReportRequest parseFrom(ByteBuffer data, i0_2 extensionRegistry) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportRequest parseFrom(p_2 data) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportRequest parseFrom(p_2 data, i0_2 extensionRegistry) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportRequest parseFrom(byte[] data, i0_2 extensionRegistry) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportRequest parseFrom(InputStream input) throws IOException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportRequest parseFrom(InputStream input, i0_2 extensionRegistry) throws IOException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReportRequest parseFrom(r_2 input) throws IOException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportRequest parseFrom(r_2 input, i0_2 extensionRegistry) throws IOException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public interface ReportRequestOrBuilder extends ok.MessageView {
        String getReq();

        p_2 getReqBytes();
    }
}
