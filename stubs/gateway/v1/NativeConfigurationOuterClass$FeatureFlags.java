// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.NativeConfigurationOuterClass.FeatureFlags, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.FeatureFlagsBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class NativeConfigurationOuterClass$FeatureFlags extends GatewayMessage {
    public static final NativeConfigurationOuterClass$FeatureFlags DEFAULT_INSTANCE = register(new NativeConfigurationOuterClass$FeatureFlags());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new FeatureFlagsBuilder();
    }
}
