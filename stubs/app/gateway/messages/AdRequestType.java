// Stand-in for the Unity Ads SDK's generated protobuf enum AdRequestType (gateway.v1), which the first commit names in
// app.gateway.messages: the constants the callers name, numbered 0.. in this order (ConverterByIdentifier's numbers where it maps them).
package app.gateway.messages;

import com.google.protobuf.Internal;

public enum AdRequestType implements Internal.EnumLite {
    AD_REQUEST_TYPE_UNSPECIFIED;

    @Override
    public int getNumber() {
        return ordinal();
    }
}
