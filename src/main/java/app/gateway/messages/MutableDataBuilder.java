package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.MutableDataOuterClass$MutableData;

/**
 * Builder for the mutable data message with no setters of its own, so only the inherited protobuf
 * lite builder operations are available.
 */
public final class MutableDataBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public MutableDataBuilder() {
        super(MutableDataOuterClass$MutableData.DEFAULT_INSTANCE);
    }
}
