// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.AdDataRefreshResponseOuterClass.AdDataRefreshResponse, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.AdDataRefreshResponseBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class AdDataRefreshResponseOuterClass$AdDataRefreshResponse extends GatewayMessage {
    public static final AdDataRefreshResponseOuterClass$AdDataRefreshResponse DEFAULT_INSTANCE = register(new AdDataRefreshResponseOuterClass$AdDataRefreshResponse());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new AdDataRefreshResponseBuilder();
    }
}
