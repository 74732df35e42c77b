// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.ClientInfoOuterClass.ClientInfo, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

public final class ClientInfoOuterClass$ClientInfo extends GatewayMessage {
    public static final ClientInfoOuterClass$ClientInfo DEFAULT_INSTANCE = register(new ClientInfoOuterClass$ClientInfo());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }
}
