// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.NativeConfigurationOuterClass.DiagnosticEventsConfiguration, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.DiagnosticEventsConfigurationBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class NativeConfigurationOuterClass$DiagnosticEventsConfiguration extends GatewayMessage {
    public static final NativeConfigurationOuterClass$DiagnosticEventsConfiguration DEFAULT_INSTANCE = register(new NativeConfigurationOuterClass$DiagnosticEventsConfiguration());
    private boolean enabled_;
    private boolean ttmEnabled_;
    private int maxBatchSize_;
    private int maxBatchIntervalMs_;

    public void setEnabled(boolean value) {
        enabled_ = value;
    }

    public void setTtmEnabled(boolean value) {
        ttmEnabled_ = value;
    }

    public void setMaxBatchSize(int value) {
        maxBatchSize_ = value;
    }

    public void setMaxBatchIntervalMs(int value) {
        maxBatchIntervalMs_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0004\u0004\u0004", "enabled_", "ttmEnabled_", "maxBatchSize_", "maxBatchIntervalMs_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new DiagnosticEventsConfigurationBuilder();
    }
}
