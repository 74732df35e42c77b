// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.InitializationCompletedEventRequestBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class InitializationCompletedEventRequestOuterClass$InitializationCompletedEventRequest extends GatewayMessage {
    public static final InitializationCompletedEventRequestOuterClass$InitializationCompletedEventRequest DEFAULT_INSTANCE = register(new InitializationCompletedEventRequestOuterClass$InitializationCompletedEventRequest());
    private int bitField0_;
    private DynamicDeviceInfoOuterClass$DynamicDeviceInfo dynamicDeviceInfo_;
    private StaticDeviceInfoOuterClass$StaticDeviceInfo staticDeviceInfo_;

    public void setDynamicDeviceInfo(DynamicDeviceInfoOuterClass$DynamicDeviceInfo value) {
        dynamicDeviceInfo_ = value;
        bitField0_ |= 0x1;
    }

    public void setStaticDeviceInfo(StaticDeviceInfoOuterClass$StaticDeviceInfo value) {
        staticDeviceInfo_ = value;
        bitField0_ |= 0x2;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001", "bitField0_", "dynamicDeviceInfo_", "staticDeviceInfo_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new InitializationCompletedEventRequestBuilder();
    }
}
