// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.NativeConfigurationOuterClass.RequestTimeoutPolicy, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.RequestTimeoutPolicyBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class NativeConfigurationOuterClass$RequestTimeoutPolicy extends GatewayMessage {
    public static final NativeConfigurationOuterClass$RequestTimeoutPolicy DEFAULT_INSTANCE = register(new NativeConfigurationOuterClass$RequestTimeoutPolicy());
    private int connectTimeoutMs_;
    private int writeTimeoutMs_;
    private int readTimeoutMs_;

    public void setConnectTimeoutMs(int value) {
        connectTimeoutMs_ = value;
    }

    public void setWriteTimeoutMs(int value) {
        writeTimeoutMs_ = value;
    }

    public void setReadTimeoutMs(int value) {
        readTimeoutMs_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004", "connectTimeoutMs_", "writeTimeoutMs_", "readTimeoutMs_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new RequestTimeoutPolicyBuilder();
    }
}
