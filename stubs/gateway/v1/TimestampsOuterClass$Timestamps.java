// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.TimestampsOuterClass.Timestamps, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.TimestampsBuilder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Timestamp;

public final class TimestampsOuterClass$Timestamps extends GatewayMessage<TimestampsOuterClass$Timestamps, TimestampsBuilder> {
    public static final TimestampsOuterClass$Timestamps DEFAULT_INSTANCE = register(new TimestampsOuterClass$Timestamps());
    private int bitField0_;
    private long sessionTimestamp_;
    private Timestamp timestamp_;

    public void setSessionTimestamp(long value) {
        sessionTimestamp_ = value;
    }

    public void setTimestamp(Timestamp value) {
        timestamp_ = value;
        bitField0_ |= 0x1;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u1009\u0000", "bitField0_", "sessionTimestamp_", "timestamp_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new TimestampsBuilder();
    }
}
