// Stand-in for the Unity Ads SDK's generated protobuf enum DeviceFlagType (gateway.v1), which the first commit names in
// app.gateway.messages: the constants the callers name, numbered 0.. in this order (ConverterByIdentifier's numbers where it maps them).
package app.gateway.messages;

import com.google.protobuf.Internal;

public enum DeviceFlagType implements Internal.EnumLite {
    DEVICE_FLAG_TYPE_UNSPECIFIED;

    @Override
    public int getNumber() {
        return ordinal();
    }

    /** The constant with this number, or null for a number no constant has. */
    public static DeviceFlagType a(int number) {
        return number >= 0 && number < 1 ? values()[number] : null;
    }
}
