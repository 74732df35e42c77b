// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.NativeConfigurationOuterClass.RequestPolicy, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.RequestPolicyBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class NativeConfigurationOuterClass$RequestPolicy extends GatewayMessage {
    public static final NativeConfigurationOuterClass$RequestPolicy DEFAULT_INSTANCE = register(new NativeConfigurationOuterClass$RequestPolicy());
    private int bitField0_;
    private NativeConfigurationOuterClass$RequestTimeoutPolicy timeoutPolicy_;
    private NativeConfigurationOuterClass$RequestRetryPolicy retryPolicy_;

    public void setTimeoutPolicy(NativeConfigurationOuterClass$RequestTimeoutPolicy value) {
        timeoutPolicy_ = value;
        bitField0_ |= 0x1;
    }

    public void setRetryPolicy(NativeConfigurationOuterClass$RequestRetryPolicy value) {
        retryPolicy_ = value;
        bitField0_ |= 0x2;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001", "bitField0_", "timeoutPolicy_", "retryPolicy_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new RequestPolicyBuilder();
    }
}
