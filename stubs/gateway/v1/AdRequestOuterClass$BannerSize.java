// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.AdRequestOuterClass.BannerSize, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.BannerSizeBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class AdRequestOuterClass$BannerSize extends GatewayMessage {
    public static final AdRequestOuterClass$BannerSize DEFAULT_INSTANCE = register(new AdRequestOuterClass$BannerSize());
    private int height_;
    private int width_;

    public void setHeight(int value) {
        height_ = value;
    }

    public void setWidth(int value) {
        width_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", "height_", "width_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new BannerSizeBuilder();
    }
}
