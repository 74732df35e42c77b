// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.MutableDataOuterClass.MutableData, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.MutableDataBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class MutableDataOuterClass$MutableData extends GatewayMessage {
    public static final MutableDataOuterClass$MutableData DEFAULT_INSTANCE = register(new MutableDataOuterClass$MutableData());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new MutableDataBuilder();
    }
}
