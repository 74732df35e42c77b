// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.StaticDeviceInfoOuterClass.StaticDeviceInfo, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

public final class StaticDeviceInfoOuterClass$StaticDeviceInfo extends GatewayMessage {
    public static final StaticDeviceInfoOuterClass$StaticDeviceInfo DEFAULT_INSTANCE = register(new StaticDeviceInfoOuterClass$StaticDeviceInfo());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }
}
