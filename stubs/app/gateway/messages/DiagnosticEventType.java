// Stand-in for the Unity Ads SDK's generated protobuf enum DiagnosticEventType (gateway.v1), which the first commit names in
// app.gateway.messages: the constants the callers name, numbered 0.. in this order (ConverterByIdentifier's numbers where it maps them).
package app.gateway.messages;

import com.google.protobuf.Internal;

public enum DiagnosticEventType implements Internal.EnumLite {
    DIAGNOSTIC_EVENT_TYPE_UNSPECIFIED,
    DIAGNOSTIC_EVENT_TYPE_CUSTOM,
    UNRECOGNIZED;

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return ordinal();
    }

    /** The constant with this number, or null for a number no constant has. */
    public static DiagnosticEventType a(int number) {
        return number >= 0 && number < 2 ? values()[number] : null;
    }
}
