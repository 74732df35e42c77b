// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.AdPlayerConfigResponseOuterClass.AdPlayerConfigResponse, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.AdPlayerConfigResponseBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class AdPlayerConfigResponseOuterClass$AdPlayerConfigResponse extends GatewayMessage {
    public static final AdPlayerConfigResponseOuterClass$AdPlayerConfigResponse DEFAULT_INSTANCE = register(new AdPlayerConfigResponseOuterClass$AdPlayerConfigResponse());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new AdPlayerConfigResponseBuilder();
    }
}
