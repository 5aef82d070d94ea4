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

public final class SlsSdkNew {
    private SlsSdkNew() {
    }

    public static void registerAllExtensions(i0_2 registry) {
    }

    public static final class SlsSdkNewAuthRequestDto extends v0_2<SlsSdkNewAuthRequestDto, SlsSdkNewAuthRequestDto.Builder> implements SlsSdkNewAuthRequestDtoOrBuilder {
        public static final int APPID_FIELD_NUMBER = 2;
        private static final SlsSdkNewAuthRequestDto DEFAULT_INSTANCE;
        public static final int GET_WHOLE_FIELD_NUMBER = 1;
        private static volatile Parser<SlsSdkNewAuthRequestDto> PARSER;
        public static final int XREQUESTID_FIELD_NUMBER = 3;
        private String appid_ = "";
        private boolean getWhole_;
        private String xRequestID_ = "";

        public static final class Builder extends v0_2.b_2<SlsSdkNewAuthRequestDto, Builder>
                implements SlsSdkNewAuthRequestDtoOrBuilder {
            private Builder() {
                super(SlsSdkNewAuthRequestDto.DEFAULT_INSTANCE);
            }

            public Builder clearAppid() {
                copyOnWrite();
                ((SlsSdkNewAuthRequestDto) this.instance).clearAppid();
                return this;
            }

            public Builder clearGetWhole() {
                copyOnWrite();
                ((SlsSdkNewAuthRequestDto) this.instance).clearGetWhole();
                return this;
            }

            public Builder clearXRequestID() {
                copyOnWrite();
                ((SlsSdkNewAuthRequestDto) this.instance).clearXRequestID();
                return this;
            }

            @Override
            public String getAppid() {
                return ((SlsSdkNewAuthRequestDto) this.instance).getAppid();
            }

            @Override
            public p_2 getAppidBytes() {
                return ((SlsSdkNewAuthRequestDto) this.instance).getAppidBytes();
            }

            @Override
            public boolean getGetWhole() {
                return ((SlsSdkNewAuthRequestDto) this.instance).getGetWhole();
            }

            @Override
            public String getXRequestID() {
                return ((SlsSdkNewAuthRequestDto) this.instance).getXRequestID();
            }

            @Override
            public p_2 getXRequestIDBytes() {
                return ((SlsSdkNewAuthRequestDto) this.instance).getXRequestIDBytes();
            }

            public Builder setAppid(String value) {
                copyOnWrite();
                ((SlsSdkNewAuthRequestDto) this.instance).setAppid(value);
                return this;
            }

            public Builder setAppidBytes(p_2 value) {
                copyOnWrite();
                ((SlsSdkNewAuthRequestDto) this.instance).setAppidBytes(value);
                return this;
            }

            public Builder setGetWhole(boolean value) {
                copyOnWrite();
                ((SlsSdkNewAuthRequestDto) this.instance).setGetWhole(value);
                return this;
            }

            public Builder setXRequestID(String value) {
                copyOnWrite();
                ((SlsSdkNewAuthRequestDto) this.instance).setXRequestID(value);
                return this;
            }

            public Builder setXRequestIDBytes(p_2 value) {
                copyOnWrite();
                ((SlsSdkNewAuthRequestDto) this.instance).setXRequestIDBytes(value);
                return this;
            }
        }

        private SlsSdkNewAuthRequestDto() {
        }

        private void clearAppid() {
            this.appid_ = getDefaultInstance().getAppid();
        }

        private void clearGetWhole() {
            this.getWhole_ = false;
        }

        private void clearXRequestID() {
            this.xRequestID_ = getDefaultInstance().getXRequestID();
        }

        public static SlsSdkNewAuthRequestDto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static SlsSdkNewAuthRequestDto parseDelimitedFrom(InputStream input) throws IOException {
            return v0_2.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<SlsSdkNewAuthRequestDto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAppid(String value) {
            value.getClass();
            this.appid_ = value;
        }

        private void setAppidBytes(p_2 value) {
            com.google.protobuf.b_2.checkByteStringIsUtf8(value);
            this.appid_ = value.J0();
        }

        private void setGetWhole(boolean value) {
            this.getWhole_ = value;
        }

        private void setXRequestID(String value) {
            value.getClass();
            this.xRequestID_ = value;
        }

        private void setXRequestIDBytes(p_2 value) {
            com.google.protobuf.b_2.checkByteStringIsUtf8(value);
            this.xRequestID_ = value.J0();
        }


        @Override
        public final Object dynamicMethod(v0_2.i_2 method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SlsSdkNewAuthRequestDto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"getWhole_", "appid_", "xRequestID_"};
                    return v0_2.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002Ȉ\u0003Ȉ", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SlsSdkNewAuthRequestDto> parser = PARSER;
                    if (parser == null) {
                        synchronized (SlsSdkNewAuthRequestDto.class) {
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
        public String getAppid() {
            return this.appid_;
        }

        @Override
        public p_2 getAppidBytes() {
            return p_2.L(this.appid_);
        }

        @Override
        public boolean getGetWhole() {
            return this.getWhole_;
        }

        @Override
        public String getXRequestID() {
            return this.xRequestID_;
        }

        @Override
        public p_2 getXRequestIDBytes() {
            return p_2.L(this.xRequestID_);
        }

        static {
            SlsSdkNewAuthRequestDto dto = new SlsSdkNewAuthRequestDto();
            DEFAULT_INSTANCE = dto;
            v0_2.registerDefaultInstance(SlsSdkNewAuthRequestDto.class, dto);
        }

        public static Builder newBuilder(SlsSdkNewAuthRequestDto prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static SlsSdkNewAuthRequestDto parseDelimitedFrom(InputStream input, i0_2 extensionRegistry) throws IOException {
            return v0_2.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(ByteBuffer data, i0_2 extensionRegistry) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(p_2 data) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(p_2 data, i0_2 extensionRegistry) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(byte[] data, i0_2 extensionRegistry) throws InvalidProtocolBufferException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(InputStream input) throws IOException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(InputStream input, i0_2 extensionRegistry) throws IOException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(r_2 input) throws IOException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(r_2 input, i0_2 extensionRegistry) throws IOException {
            return v0_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public interface SlsSdkNewAuthRequestDtoOrBuilder extends ok.MessageView {
        String getAppid();

        p_2 getAppidBytes();

        boolean getGetWhole();

        String getXRequestID();

        p_2 getXRequestIDBytes();
    }
}
