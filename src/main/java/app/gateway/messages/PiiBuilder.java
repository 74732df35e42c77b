/*
 * Builder for the Pii message that sets two identifiers, both as ByteString. Each setter calls
 * copyOnWrite before it writes to the instance.
 */
package app.gateway.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.PiiOuterClass$Pii;

public final class PiiBuilder extends GeneratedMessageLite.Builder<PiiOuterClass$Pii, PiiBuilder> implements MessageLiteOrBuilder {
    public final void setAdvertisingId2(ByteString byteString) {
        copyOnWrite();
        ((PiiOuterClass$Pii) instance).setAdvertisingId(byteString);
    }

    public final void setOpenAdvertisingTrackingId2(ByteString byteString) {
        copyOnWrite();
        ((PiiOuterClass$Pii) instance).setOpenAdvertisingTrackingId(byteString);
    }

    public PiiBuilder() {
        super(PiiOuterClass$Pii.DEFAULT_INSTANCE);
    }
}
