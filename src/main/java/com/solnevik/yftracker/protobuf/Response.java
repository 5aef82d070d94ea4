package com.solnevik.yftracker.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Struct;

/**
 * The SDK server's reply: message ResponseDto { int32 code = 1; string msg = 2; google.protobuf.Struct data = 3; }
 */
public final class Response {
    private Response() {
    }

    public static final class ResponseDto extends GeneratedMessageLite<ResponseDto, ResponseDto.Builder>
            implements ResponseDtoOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int MSG_FIELD_NUMBER = 2;
        public static final int DATA_FIELD_NUMBER = 3;
        private static final ResponseDto DEFAULT_INSTANCE;
        private static volatile Parser<ResponseDto> PARSER;
        private int code_;
        private String msg_ = "";
        private Struct data_;

        private ResponseDto() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ResponseDto, Builder>
                implements ResponseDtoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getCode() {
                return instance.getCode();
            }

            public Builder setCode(int value) {
                copyOnWrite();
                instance.code_ = value;
                return this;
            }

            @Override
            public String getMsg() {
                return instance.getMsg();
            }

            @Override
            public ByteString getMsgBytes() {
                return instance.getMsgBytes();
            }

            public Builder setMsg(String value) {
                copyOnWrite();
                value.getClass();
                instance.msg_ = value;
                return this;
            }

            @Override
            public boolean hasData() {
                return instance.hasData();
            }

            @Override
            public Struct getData() {
                return instance.getData();
            }

            public Builder setData(Struct value) {
                copyOnWrite();
                value.getClass();
                instance.data_ = value;
                return this;
            }
        }

        @Override
        public int getCode() {
            return code_;
        }

        @Override
        public String getMsg() {
            return msg_;
        }

        @Override
        public ByteString getMsgBytes() {
            return ByteString.copyFromUtf8(msg_);
        }

        @Override
        public boolean hasData() {
            return data_ != null;
        }

        @Override
        public Struct getData() {
            return data_ == null ? Struct.getDefaultInstance() : data_;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static ResponseDto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ResponseDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<ResponseDto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ResponseDto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"code_", "msg_", "data_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002Ȉ\u0003\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ResponseDto> parser = PARSER;
                    if (parser == null) {
                        synchronized (ResponseDto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        static {
            ResponseDto defaultInstance = new ResponseDto();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(ResponseDto.class, defaultInstance);
        }
    }

    public interface ResponseDtoOrBuilder extends MessageLiteOrBuilder {
        int getCode();

        String getMsg();

        ByteString getMsgBytes();

        boolean hasData();

        Struct getData();
    }
}
