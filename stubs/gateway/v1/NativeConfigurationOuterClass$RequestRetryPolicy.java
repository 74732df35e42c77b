// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.NativeConfigurationOuterClass.RequestRetryPolicy, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.RequestRetryPolicyBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class NativeConfigurationOuterClass$RequestRetryPolicy extends GatewayMessage {
    public static final NativeConfigurationOuterClass$RequestRetryPolicy DEFAULT_INSTANCE = register(new NativeConfigurationOuterClass$RequestRetryPolicy());
    private int maxDuration_;
    private int retryWaitBase_;
    private float retryJitterPct_;
    private boolean shouldStoreLocally_;

    public void setMaxDuration(int value) {
        maxDuration_ = value;
    }

    public void setRetryWaitBase(int value) {
        retryWaitBase_ = value;
    }

    public void setRetryJitterPct(float value) {
        retryJitterPct_ = value;
    }

    public void setShouldStoreLocally(boolean value) {
        shouldStoreLocally_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0001\u0004\u0007", "maxDuration_", "retryWaitBase_", "retryJitterPct_", "shouldStoreLocally_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new RequestRetryPolicyBuilder();
    }
}
