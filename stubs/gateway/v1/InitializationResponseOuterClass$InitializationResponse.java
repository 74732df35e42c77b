// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.InitializationResponseOuterClass.InitializationResponse, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.InitializationResponseBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class InitializationResponseOuterClass$InitializationResponse extends GatewayMessage {
    public static final InitializationResponseOuterClass$InitializationResponse DEFAULT_INSTANCE = register(new InitializationResponseOuterClass$InitializationResponse());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new InitializationResponseBuilder();
    }
}
