// Stand-in for the Unity Ads SDK's generated protobuf enum OperativeEventType (gateway.v1), which the first commit names in
// app.gateway.messages: the constants the callers name, numbered 0.. in this order (ConverterByIdentifier's numbers where it maps them).
package app.gateway.messages;

import com.google.protobuf.Internal;

public enum OperativeEventType implements Internal.EnumLite {
    OPERATIVE_EVENT_TYPE_UNSPECIFIED,
    OPERATIVE_EVENT_TYPE_SPECIFIED_BY_AD_PLAYER,
    OPERATIVE_EVENT_TYPE_LOAD_ERROR,
    OPERATIVE_EVENT_TYPE_SHOW_ERROR;

    @Override
    public int getNumber() {
        return ordinal();
    }
}
