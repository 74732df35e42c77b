// Stand-in for the Unity Ads SDK's generated protobuf enum DiagnosticAdType (gateway.v1), which the first commit names in
// app.gateway.messages: the constants the callers name, numbered 0.. in this order (ConverterByIdentifier's numbers where it maps them).
package app.gateway.messages;

import com.google.protobuf.Internal;

public enum DiagnosticAdType implements Internal.EnumLite {
    DIAGNOSTIC_AD_TYPE_UNSPECIFIED,
    DIAGNOSTIC_AD_TYPE_FULLSCREEN,
    DIAGNOSTIC_AD_TYPE_BANNER;

    @Override
    public int getNumber() {
        return ordinal();
    }
}
