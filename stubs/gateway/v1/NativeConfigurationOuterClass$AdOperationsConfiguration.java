// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.NativeConfigurationOuterClass.AdOperationsConfiguration, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.AdOperationsConfigurationBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class NativeConfigurationOuterClass$AdOperationsConfiguration extends GatewayMessage {
    public static final NativeConfigurationOuterClass$AdOperationsConfiguration DEFAULT_INSTANCE = register(new NativeConfigurationOuterClass$AdOperationsConfiguration());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new AdOperationsConfigurationBuilder();
    }
}
