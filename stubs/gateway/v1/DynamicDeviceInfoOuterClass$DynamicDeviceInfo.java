// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

public final class DynamicDeviceInfoOuterClass$DynamicDeviceInfo extends GatewayMessage {
    public static final DynamicDeviceInfoOuterClass$DynamicDeviceInfo DEFAULT_INSTANCE = register(new DynamicDeviceInfoOuterClass$DynamicDeviceInfo());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }
}
