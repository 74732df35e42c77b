// Stand-in for the Unity Ads SDK's generated protobuf enum ConnectionType (gateway.v1), which the first commit names in
// app.gateway.messages: the constants the callers name, numbered 0.. in this order (ConverterByIdentifier's numbers where it maps them).
package app.gateway.messages;

import com.google.protobuf.Internal;

public enum ConnectionType implements Internal.EnumLite {
    CONNECTION_TYPE_UNSPECIFIED,
    CONNECTION_TYPE_WIFI,
    CONNECTION_TYPE_CELLULAR;

    @Override
    public int getNumber() {
        return ordinal();
    }
}
