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

public final class AppConfigProto {

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static final class AppConfig extends
      GeneratedMessageLite<AppConfig, AppConfig.AppConfigBuilder> implements
      AppConfigOrBuilder {
    public AppConfig() {
      appid_ = "";
      xRequestID_ = "";
    }
    public static final int GET_WHOLE_FIELD_NUMBER = 1;
    public boolean getWhole_;
    @Override
    public boolean getGetWhole() {
      return getWhole_;
    }
    public final void setGetWhole(boolean value) {
      
      getWhole_ = value;
    }
    public final void clearGetWhole() {
      
      getWhole_ = false;
    }

    public static final int APPID_FIELD_NUMBER = 2;
    public String appid_;
    @Override
    public String getAppid() {
      return appid_;
    }
    @Override
    public ByteString getAppidBytes() {
      return ByteString.copyFromUtf8(appid_);
    }
    public final void setAppid(
        String value) {
      value.getClass();
    
      appid_ = value;
    }
    public final void clearAppid() {
      
      appid_ = getDefault().getAppid();
    }
    public final void setAppidBytes(
        ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      appid_ = value.toStringUtf8();
    }

    public static final int X_REQUEST_ID_FIELD_NUMBER = 3;
    public String xRequestID_;
    @Override
    public String getXRequestID() {
      return xRequestID_;
    }
    @Override
    public ByteString getXRequestIDBytes() {
      return ByteString.copyFromUtf8(xRequestID_);
    }
    public final void setXRequestID(
        String value) {
      value.getClass();
    
      xRequestID_ = value;
    }
    public final void clearXRequestID() {
      
      xRequestID_ = getDefault().getXRequestID();
    }
    public final void setXRequestIDBytes(
        ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      xRequestID_ = value.toStringUtf8();
    }

    // Static accessors the builder uses to modify its instance.
    public static void builderSetGetWhole(AppConfig message, boolean value) {
      message.setGetWhole(value);
    }
    public static void builderSetAppid(AppConfig message, String value) {
      message.setAppid(value);
    }
    public static void builderClearGetWhole(AppConfig message) {
      message.clearGetWhole();
    }
    public static void builderClearAppid(AppConfig message) {
      message.clearAppid();
    }
    public static void builderSetAppidBytes(AppConfig message, ByteString value) {
      message.setAppidBytes(value);
    }
    public static void builderSetXRequestID(AppConfig message, String value) {
      message.setXRequestID(value);
    }
    public static void builderClearXRequestID(AppConfig message) {
      message.clearXRequestID();
    }
    public static void builderSetXRequestIDBytes(AppConfig message, ByteString value) {
      message.setXRequestIDBytes(value);
    }

    public static AppConfig parseFromBytes(
        byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppConfig parseFromBytesWithRegistry(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppConfig parseFromByteBufferWithRegistry(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppConfig defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class AppConfigBuilder extends
        GeneratedMessageLite.Builder<
          AppConfig, AppConfigBuilder> implements
        AppConfigOrBuilder {
      public AppConfigBuilder() {
        super(DEFAULT_INSTANCE);
      }
      @Override
      public boolean getGetWhole() {
        return instance.getGetWhole();
      }

      public AppConfigBuilder setGetWhole2(boolean value) {
        copyOnWrite();
        builderSetGetWhole(instance, value);
        return this;
      }

      public AppConfigBuilder clearGetWhole2() {
        copyOnWrite();
        builderClearGetWhole(instance);
        return this;
      }

      @Override
      public String getAppid() {
        return instance.getAppid();
      }
      @Override
      public ByteString getAppidBytes() {
        return instance.getAppidBytes();
      }

      public AppConfigBuilder setAppid2(
          String value) {
        copyOnWrite();
        builderSetAppid(instance, value);
        return this;
      }

      public AppConfigBuilder clearAppid2() {
        copyOnWrite();
        builderClearAppid(instance);
        return this;
      }
      
      public AppConfigBuilder setAppidBytes2(
          ByteString value) {
        copyOnWrite();
        builderSetAppidBytes(instance, value);
        return this;
      }

      @Override
      public String getXRequestID() {
        return instance.getXRequestID();
      }
      @Override
      public ByteString getXRequestIDBytes() {
        return instance.getXRequestIDBytes();
      }

      public AppConfigBuilder setXRequestID2(
          String value) {
        copyOnWrite();
        builderSetXRequestID(instance, value);
        return this;
      }

      public AppConfigBuilder clearXRequestID2() {
        copyOnWrite();
        builderClearXRequestID(instance);
        return this;
      }
      
      public AppConfigBuilder setXRequestIDBytes2(
          ByteString value) {
        copyOnWrite();
        builderSetXRequestIDBytes(instance, value);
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
          return new AppConfig();
        }
        case NEW_BUILDER: {
          return new AppConfigBuilder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "getWhole_",
              "appid_",
              "xRequestID_",
            };
            String info =
                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002" +
                "\u0208\u0003\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<AppConfig> parser = PARSER;
          if (parser == null) {
            synchronized (AppConfig.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<AppConfig>(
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

    public static AppConfig getDefault() {
      return DEFAULT_INSTANCE;
    }

    public static final AppConfig DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new AppConfig();
      GeneratedMessageLite.registerDefaultInstance(
        AppConfig.class, DEFAULT_INSTANCE);
    }

    public static AppConfigBuilder newBuilder() {
      return (AppConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static AppConfigBuilder newBuilderFrom(AppConfig source) {
      return (AppConfigBuilder) DEFAULT_INSTANCE.createBuilder(source);
    }
    public static Parser<AppConfig> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static AppConfig parseDelimitedFromStream(
        InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppConfig parseDelimitedFromStreamWithRegistry(
        InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppConfig parseFromByteString(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppConfig parseFromByteStringWithRegistry(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppConfig parseFromCodedInput(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppConfig parseFromCodedInputWithRegistry(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppConfig parseFromStream(
        InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppConfig parseFromStreamWithRegistry(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppConfig parseFromByteBuffer(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static volatile Parser<AppConfig> PARSER;
  }
  public interface AppConfigOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * @return The getWhole.
     */
    boolean getGetWhole();

    /**
     * @return The appid.
     */
    String getAppid();
    /**
     * @return The bytes for appid.
     */
    ByteString
        getAppidBytes();

    /**
     * @return The xRequestID.
     */
    String getXRequestID();
    /**
     * @return The bytes for xRequestID.
     */
    ByteString
        getXRequestIDBytes();
  }
}
