// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.AllowedPiiOuterClass.AllowedPii, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.AllowedPiiBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class AllowedPiiOuterClass$AllowedPii extends GatewayMessage {
    public static final AllowedPiiOuterClass$AllowedPii DEFAULT_INSTANCE = register(new AllowedPiiOuterClass$AllowedPii());
    private boolean idfa_;
    private boolean idfv_;

    public void setIdfa(boolean value) {
        idfa_ = value;
    }

    public boolean getIdfa() {
        return idfa_;
    }

    public void setIdfv(boolean value) {
        idfv_ = value;
    }

    public boolean getIdfv() {
        return idfv_;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0007", "idfa_", "idfv_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new AllowedPiiBuilder();
    }
}
