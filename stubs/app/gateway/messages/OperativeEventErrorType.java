// Stand-in for the Unity Ads SDK's generated protobuf enum OperativeEventErrorType (gateway.v1), which the first commit names in
// app.gateway.messages: the constants the callers name, numbered 0.. in this order (ConverterByIdentifier's numbers where it maps them).
package app.gateway.messages;

import com.google.protobuf.Internal;

public enum OperativeEventErrorType implements Internal.EnumLite {
    OPERATIVE_EVENT_ERROR_TYPE_UNSPECIFIED,
    OPERATIVE_EVENT_ERROR_TYPE_TIMEOUT;

    @Override
    public int getNumber() {
        return ordinal();
    }
}
