/*
 * Maps protobuf enum wire numbers to enum constants for several gateway message fields, with
 * converterId, fixed at construction, choosing which enum applies. One object can act as an enum
 * lookup (findValueByNumber) or as a list-element converter (convert), and both methods switch on
 * the same id. findValueByNumber returns null for a number with no constant. convert turns a boxed
 * Integer into a constant and returns UNRECOGNIZED for unknown numbers. Ids not matched by a case
 * label fall to each method's default branch: DiagnosticEventType in convert and
 * OperativeEventType in findValueByNumber.
 */
package app.gateway.messages;

import com.google.protobuf.Internal;

/** Enum lookups and converters for several message fields, selected by {@code converterId}. */
public final class ConverterByIdentifier implements Internal.EnumLiteMap, Internal.ListAdapter.Converter {
    /**
     * Read only through the switch labels below; in convert, 9 picks DiagnosticTagType and any
     * other value picks DiagnosticEventType.
     */
    public final int converterId;

    public ConverterByIdentifier(int i) {
        this.converterId = i;
    }

    /**
     * The element must be a boxed Integer: any other type fails the cast with ClassCastException,
     * and in case 9 a null element throws NullPointerException on unboxing.
     */
    @Override // com.google.protobuf.Internal.ListAdapter.Converter
    public final Object convert(Object obj) {
        DiagnosticEventType eventType;
        DiagnosticTagType diagnosticTagType;
        // Fallback when DiagnosticEventType.a yields null, so an unknown event number comes back
        // as UNRECOGNIZED rather than null.
        DiagnosticEventType diagnosticEventType = DiagnosticEventType.UNRECOGNIZED;
        int id = this.converterId;
        switch (id) {
            // Only 0 and 1 have constants; any other number becomes null and then UNRECOGNIZED, so
            // obj 1 gives DIAGNOSTIC_TAG_TYPE_CUSTOM and obj 5 gives UNRECOGNIZED.
            case 9:
                int intValue = ((Integer) obj).intValue();
                if (intValue == 0) {
                    diagnosticTagType = DiagnosticTagType.DIAGNOSTIC_TAG_TYPE_UNSPECIFIED;
                } else if (intValue != 1) {
                    diagnosticTagType = null;
                } else {
                    diagnosticTagType = DiagnosticTagType.DIAGNOSTIC_TAG_TYPE_CUSTOM;
                }
                return diagnosticTagType == null ? DiagnosticTagType.UNRECOGNIZED : diagnosticTagType;
            // Id 20 and every id other than 9 take the same path: the number goes to
            // DiagnosticEventType.a, and a null result is swapped for UNRECOGNIZED.
            case 20:
                Integer eventNumber = (Integer) obj;
                switch (id) {
                    case 20:
                        eventType = DiagnosticEventType.a(eventNumber);
                        break;
                    default:
                        eventType = DiagnosticEventType.a(eventNumber);
                        break;
                }
                return eventType == null ? diagnosticEventType : eventType;
            default:
                Integer otherNumber = (Integer) obj;
                switch (id) {
                    case 20:
                        eventType = DiagnosticEventType.a(otherNumber);
                        break;
                    default:
                        eventType = DiagnosticEventType.a(otherNumber);
                        break;
                }
                return eventType == null ? diagnosticEventType : eventType;
        }
    }

    /**
     * Unlike convert, an unknown number yields null here rather than UNRECOGNIZED; for example, id
     * 3 with i 4 gives DEVELOPER_CONSENT_TYPE_PRIVACY_CONSENT and id 3 with i 7 gives null.
     */
    @Override // com.google.protobuf.Internal.EnumLiteMap
    public final Internal.EnumLite findValueByNumber(int i) {
        int id = this.converterId;
        switch (id) {
            case 2:
                if (i == 0) {
                    return DeveloperConsentChoice.DEVELOPER_CONSENT_CHOICE_UNSPECIFIED;
                }
                if (i == 1) {
                    return DeveloperConsentChoice.DEVELOPER_CONSENT_CHOICE_TRUE;
                }
                if (i == 2) {
                    return DeveloperConsentChoice.DEVELOPER_CONSENT_CHOICE_FALSE;
                }
                return null;
            case 3:
                switch (i) {
                    case 0:
                        return DeveloperConsentType.DEVELOPER_CONSENT_TYPE_UNSPECIFIED;
                    case 1:
                        return DeveloperConsentType.DEVELOPER_CONSENT_TYPE_CUSTOM;
                    case 2:
                        return DeveloperConsentType.DEVELOPER_CONSENT_TYPE_NON_BEHAVIORAL;
                    case 3:
                        return DeveloperConsentType.DEVELOPER_CONSENT_TYPE_PIPL_CONSENT;
                    case 4:
                        return DeveloperConsentType.DEVELOPER_CONSENT_TYPE_PRIVACY_CONSENT;
                    case 5:
                        return DeveloperConsentType.DEVELOPER_CONSENT_TYPE_GDPR_CONSENT;
                    case 6:
                        return DeveloperConsentType.DEVELOPER_CONSENT_TYPE_USER_OVER_AGE_LIMIT;
                    default:
                        return null;
                }
            // Although default sits before other labels, it is taken only for ids no case names;
            // its body returns on every path, so control never falls into case 6. Id 99 with i 2
            // gives OPERATIVE_EVENT_TYPE_LOAD_ERROR.
            default:
                if (i == 0) {
                    return OperativeEventType.OPERATIVE_EVENT_TYPE_UNSPECIFIED;
                }
                if (i == 1) {
                    return OperativeEventType.OPERATIVE_EVENT_TYPE_SPECIFIED_BY_AD_PLAYER;
                }
                if (i == 2) {
                    return OperativeEventType.OPERATIVE_EVENT_TYPE_LOAD_ERROR;
                }
                if (i == 3) {
                    return OperativeEventType.OPERATIVE_EVENT_TYPE_SHOW_ERROR;
                }
                return null;
            case 6:
                if (i == 0) {
                    return DiagnosticAdType.DIAGNOSTIC_AD_TYPE_UNSPECIFIED;
                }
                if (i == 1) {
                    return DiagnosticAdType.DIAGNOSTIC_AD_TYPE_FULLSCREEN;
                }
                if (i == 2) {
                    return DiagnosticAdType.DIAGNOSTIC_AD_TYPE_BANNER;
                }
                return null;
            // Ids 7 and 8 delegate the whole lookup, including any null for unknown numbers, to
            // the enum's own a method.
            case 7:
                return DiagnosticEventType.a(i);
            case 8:
                return DeviceFlagType.a(i);
            case 10:
                if (i == 0) {
                    return DiagnosticTagType.DIAGNOSTIC_TAG_TYPE_UNSPECIFIED;
                }
                if (i == 1) {
                    return DiagnosticTagType.DIAGNOSTIC_TAG_TYPE_CUSTOM;
                }
                return null;
            case 13:
                if (i == 0) {
                    return ConnectionType.CONNECTION_TYPE_UNSPECIFIED;
                }
                if (i == 1) {
                    return ConnectionType.CONNECTION_TYPE_WIFI;
                }
                if (i == 2) {
                    return ConnectionType.CONNECTION_TYPE_CELLULAR;
                }
                return null;
            case 18:
                if (i == 0) {
                    return AdFormat.AD_FORMAT_UNSPECIFIED;
                }
                if (i == 1) {
                    return AdFormat.AD_FORMAT_INTERSTITIAL;
                }
                if (i == 2) {
                    return AdFormat.AD_FORMAT_REWARDED;
                }
                if (i == 3) {
                    return AdFormat.AD_FORMAT_BANNER;
                }
                return null;
            case 24:
                if (i == 0) {
                    return OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_UNSPECIFIED;
                }
                if (i == 1) {
                    return OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_TIMEOUT;
                }
                return null;
        }
    }
}
