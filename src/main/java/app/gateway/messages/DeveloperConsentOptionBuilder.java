/*
 * Builder for a single DeveloperConsentOption: a consent type, a custom type name and a choice
 * value. Each setter calls copyOnWrite first, and the getter reads the current instance.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;

import gateway.v1.DeveloperConsentOuterClass$DeveloperConsentOption;

public final class DeveloperConsentOptionBuilder extends GeneratedMessageLite.Builder<DeveloperConsentOuterClass$DeveloperConsentOption, DeveloperConsentOptionBuilder> implements DeveloperConsentOptionOrBuilder {
    /**
     * Reads without copying, so it shows whatever the last setter stored.
     */
    public final DeveloperConsentType getType2() {
        return ((DeveloperConsentOuterClass$DeveloperConsentOption) this.instance).getType();
    }

    /**
     * Only the custom type string changes here; the enum type is set separately through setType2.
     */
    public final void setCustomType2(String value) {
        copyOnWrite();
        ((DeveloperConsentOuterClass$DeveloperConsentOption) instance).setCustomType(value);
    }

    public final void setType2(DeveloperConsentType developerConsentType) {
        copyOnWrite();
        ((DeveloperConsentOuterClass$DeveloperConsentOption) instance).setType(developerConsentType);
    }

    public final void setValue2(DeveloperConsentChoice developerConsentChoice) {
        copyOnWrite();
        ((DeveloperConsentOuterClass$DeveloperConsentOption) instance).setValue(developerConsentChoice);
    }

    public DeveloperConsentOptionBuilder() {
        super(DeveloperConsentOuterClass$DeveloperConsentOption.DEFAULT_INSTANCE);
    }
}
