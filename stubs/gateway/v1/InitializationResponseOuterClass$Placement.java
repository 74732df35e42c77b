// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.InitializationResponseOuterClass.Placement, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.PlacementBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class InitializationResponseOuterClass$Placement extends GatewayMessage {
    public static final InitializationResponseOuterClass$Placement DEFAULT_INSTANCE = register(new InitializationResponseOuterClass$Placement());

    public static InitializationResponseOuterClass$Placement getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new PlacementBuilder();
    }
}
