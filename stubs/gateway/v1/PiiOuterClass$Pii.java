// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.PiiOuterClass.Pii, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.PiiBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class PiiOuterClass$Pii extends GatewayMessage<PiiOuterClass$Pii, PiiBuilder> {
    public static final PiiOuterClass$Pii DEFAULT_INSTANCE = register(new PiiOuterClass$Pii());
    private ByteString advertisingId_ = ByteString.EMPTY;
    private ByteString openAdvertisingTrackingId_ = ByteString.EMPTY;

    public void setAdvertisingId(ByteString value) {
        advertisingId_ = value;
    }

    public void setOpenAdvertisingTrackingId(ByteString value) {
        openAdvertisingTrackingId_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\n\u0002\n", "advertisingId_", "openAdvertisingTrackingId_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new PiiBuilder();
    }
}
