// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.InitializationDeviceInfoBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class InitializationRequestOuterClass$InitializationDeviceInfo extends GatewayMessage {
    public static final InitializationRequestOuterClass$InitializationDeviceInfo DEFAULT_INSTANCE = register(new InitializationRequestOuterClass$InitializationDeviceInfo());
    private String bundleId_ = "";
    private String deviceMake_ = "";
    private String deviceModel_ = "";
    private String osVersion_ = "";

    public void setBundleId(String value) {
        bundleId_ = value;
    }

    public void setDeviceMake(String value) {
        deviceMake_ = value;
    }

    public void setDeviceModel(String value) {
        deviceModel_ = value;
    }

    public void setOsVersion(String value) {
        osVersion_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208", "bundleId_", "deviceMake_", "deviceModel_", "osVersion_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new InitializationDeviceInfoBuilder();
    }
}
