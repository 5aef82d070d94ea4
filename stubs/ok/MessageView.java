package ok;

import com.google.protobuf.MessageLiteOrBuilder;

/** Stand-in for protobuf-javalite's MessageLiteOrBuilder under the name the messages use. */
public interface MessageView extends MessageLiteOrBuilder {
}
