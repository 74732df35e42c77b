// Stand-in for the Unity Ads SDK's generated protobuf enum DeveloperConsentType (gateway.v1), which the first commit names in
// app.gateway.messages: the constants the callers name, numbered 0.. in this order (ConverterByIdentifier's numbers where it maps them).
package app.gateway.messages;

import com.google.protobuf.Internal;

public enum DeveloperConsentType implements Internal.EnumLite {
    DEVELOPER_CONSENT_TYPE_UNSPECIFIED,
    DEVELOPER_CONSENT_TYPE_CUSTOM,
    DEVELOPER_CONSENT_TYPE_NON_BEHAVIORAL,
    DEVELOPER_CONSENT_TYPE_PIPL_CONSENT,
    DEVELOPER_CONSENT_TYPE_PRIVACY_CONSENT,
    DEVELOPER_CONSENT_TYPE_GDPR_CONSENT,
    DEVELOPER_CONSENT_TYPE_USER_OVER_AGE_LIMIT,
    UNRECOGNIZED;

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return ordinal();
    }
}
