// Stand-in for the Unity Ads SDK's generated protobuf enum DeveloperConsentChoice (gateway.v1), which the first commit names in
// app.gateway.messages: the constants the callers name, numbered 0.. in this order (ConverterByIdentifier's numbers where it maps them).
package app.gateway.messages;

import com.google.protobuf.Internal;

public enum DeveloperConsentChoice implements Internal.EnumLite {
    DEVELOPER_CONSENT_CHOICE_UNSPECIFIED,
    DEVELOPER_CONSENT_CHOICE_TRUE,
    DEVELOPER_CONSENT_CHOICE_FALSE;

    @Override
    public int getNumber() {
        return ordinal();
    }
}
