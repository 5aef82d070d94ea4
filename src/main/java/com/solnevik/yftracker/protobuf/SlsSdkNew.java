package com.solnevik.yftracker.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SlsSdkNew {
    private SlsSdkNew() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class SlsSdkNewAuthRequestDto extends GeneratedMessageLite<SlsSdkNewAuthRequestDto, SlsSdkNewAuthRequestDto.Builder> implements SlsSdkNewAuthRequestDtoOrBuilder {
        public static final int APPID_FIELD_NUMBER = 2;
        private static final SlsSdkNewAuthRequestDto DEFAULT_INSTANCE;
        public static final int GET_WHOLE_FIELD_NUMBER = 1;
        private static volatile Parser<SlsSdkNewAuthRequestDto> PARSER;
        public static final int XREQUESTID_FIELD_NUMBER = 3;
        private String appid_ = "";
        private boolean getWhole_;
        private String xRequestID_ = "";

        public static final class Builder extends GeneratedMessageLite.Builder<SlsSdkNewAuthRequestDto, Builder>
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
            public ByteString getAppidBytes() {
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
            public ByteString getXRequestIDBytes() {
                return ((SlsSdkNewAuthRequestDto) this.instance).getXRequestIDBytes();
            }

            public Builder setAppid(String value) {
                copyOnWrite();
                ((SlsSdkNewAuthRequestDto) this.instance).setAppid(value);
                return this;
            }

            public Builder setAppidBytes(ByteString value) {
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

            public Builder setXRequestIDBytes(ByteString value) {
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
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<SlsSdkNewAuthRequestDto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAppid(String value) {
            value.getClass();
            this.appid_ = value;
        }

        private void setAppidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.appid_ = value.toStringUtf8();
        }

        private void setGetWhole(boolean value) {
            this.getWhole_ = value;
        }

        private void setXRequestID(String value) {
            value.getClass();
            this.xRequestID_ = value;
        }

        private void setXRequestIDBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.xRequestID_ = value.toStringUtf8();
        }


        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SlsSdkNewAuthRequestDto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"getWhole_", "appid_", "xRequestID_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002Ȉ\u0003Ȉ", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SlsSdkNewAuthRequestDto> parser = PARSER;
                    if (parser == null) {
                        synchronized (SlsSdkNewAuthRequestDto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        public ByteString getAppidBytes() {
            return ByteString.copyFromUtf8(this.appid_);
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
        public ByteString getXRequestIDBytes() {
            return ByteString.copyFromUtf8(this.xRequestID_);
        }

        static {
            SlsSdkNewAuthRequestDto dto = new SlsSdkNewAuthRequestDto();
            DEFAULT_INSTANCE = dto;
            GeneratedMessageLite.registerDefaultInstance(SlsSdkNewAuthRequestDto.class, dto);
        }

        public static Builder newBuilder(SlsSdkNewAuthRequestDto prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static SlsSdkNewAuthRequestDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SlsSdkNewAuthRequestDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public interface SlsSdkNewAuthRequestDtoOrBuilder extends MessageLiteOrBuilder {
        String getAppid();

        ByteString getAppidBytes();

        boolean getGetWhole();

        String getXRequestID();

        ByteString getXRequestIDBytes();
    }
}
