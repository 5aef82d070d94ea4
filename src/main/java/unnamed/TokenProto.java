package unnamed;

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

public final class TokenProto {

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static final class TokenMessage extends
      GeneratedMessageLite<TokenMessage, TokenMessage.TokenMessageBuilder> implements
      TokenMessageOrBuilder {
    public TokenMessage() {
      token_ = "";
    }
    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    public long timestamp_;
    @Override
    public long getTimestamp() {
      return timestamp_;
    }
    public final void setTimestamp(long value) {
      
      timestamp_ = value;
    }
    public final void clearTimestamp() {
      
      timestamp_ = 0L;
    }

    public static final int TOKEN_FIELD_NUMBER = 2;
    public String token_;
    @Override
    public String getToken() {
      return token_;
    }
    @Override
    public ByteString getTokenBytes() {
      return ByteString.copyFromUtf8(token_);
    }
    public final void setToken(
        String value) {
      value.getClass();
    
      token_ = value;
    }
    public final void clearToken() {
      
      token_ = getDefault().getToken();
    }
    public final void setTokenBytes(
        ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      token_ = value.toStringUtf8();
    }

    // Static accessors the builder uses to modify its instance.
    public static void builderSetTimestamp(TokenMessage message, long value) {
      message.setTimestamp(value);
    }
    public static void builderSetToken(TokenMessage message, String value) {
      message.setToken(value);
    }
    public static void builderClearTimestamp(TokenMessage message) {
      message.clearTimestamp();
    }
    public static void builderClearToken(TokenMessage message) {
      message.clearToken();
    }
    public static void builderSetTokenBytes(TokenMessage message, ByteString value) {
      message.setTokenBytes(value);
    }

    public static TokenMessage parseFromBytes(
        byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TokenMessage parseFromBytesWithRegistry(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TokenMessage parseFromByteBufferWithRegistry(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TokenMessage defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class TokenMessageBuilder extends
        GeneratedMessageLite.Builder<
          TokenMessage, TokenMessageBuilder> implements
        TokenMessageOrBuilder {
      public TokenMessageBuilder() {
        super(DEFAULT_INSTANCE);
      }
      @Override
      public long getTimestamp() {
        return instance.getTimestamp();
      }

      public TokenMessageBuilder setTimestamp(long value) {
        copyOnWrite();
        builderSetTimestamp(instance, value);
        return this;
      }

      public TokenMessageBuilder clearTimestamp() {
        copyOnWrite();
        builderClearTimestamp(instance);
        return this;
      }

      @Override
      public String getToken() {
        return instance.getToken();
      }
      @Override
      public ByteString getTokenBytes() {
        return instance.getTokenBytes();
      }

      public TokenMessageBuilder setToken(
          String value) {
        copyOnWrite();
        builderSetToken(instance, value);
        return this;
      }

      public TokenMessageBuilder clearToken() {
        copyOnWrite();
        builderClearToken(instance);
        return this;
      }
      
      public TokenMessageBuilder setTokenBytes(
          ByteString value) {
        copyOnWrite();
        builderSetTokenBytes(instance, value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TokenMessage();
        }
        case NEW_BUILDER: {
          return new TokenMessageBuilder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "timestamp_",
              "token_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002" +
                "\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<TokenMessage> parser = PARSER;
          if (parser == null) {
            synchronized (TokenMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<TokenMessage>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }

    public static TokenMessage getDefault() {
      return DEFAULT_INSTANCE;
    }

    public static final TokenMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new TokenMessage();
      GeneratedMessageLite.registerDefaultInstance(
        TokenMessage.class, DEFAULT_INSTANCE);
    }

    public static TokenMessageBuilder newBuilder() {
      return (TokenMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static TokenMessageBuilder newBuilderFrom(TokenMessage source) {
      return (TokenMessageBuilder) DEFAULT_INSTANCE.createBuilder(source);
    }
    public static Parser<TokenMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static TokenMessage parseDelimitedFromStream(
        InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TokenMessage parseDelimitedFromStreamWithRegistry(
        InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TokenMessage parseFromByteString(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TokenMessage parseFromByteStringWithRegistry(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TokenMessage parseFromCodedInput(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TokenMessage parseFromCodedInputWithRegistry(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TokenMessage parseFromStream(
        InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TokenMessage parseFromStreamWithRegistry(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TokenMessage parseFromByteBuffer(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static volatile Parser<TokenMessage> PARSER;
  }
  public interface TokenMessageOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * @return The timestamp.
     */
    long getTimestamp();

    /**
     * @return The token.
     */
    String getToken();
    /**
     * @return The bytes for token.
     */
    ByteString
        getTokenBytes();
  }
}
