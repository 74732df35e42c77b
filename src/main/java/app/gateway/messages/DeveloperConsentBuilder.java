/*
 * Builder for the DeveloperConsent message. Each mutator calls copyOnWrite before it changes the
 * wrapped instance, which is the protobuf-lite builder step that makes the builder's own instance
 * mutable first. Reads go straight to the instance and return a read-only view.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.DeveloperConsentOuterClass$DeveloperConsent;
import gateway.v1.DeveloperConsentOuterClass$DeveloperConsentOption;

import java.util.Collections;
import java.util.List;

public final class DeveloperConsentBuilder extends GeneratedMessageLite.Builder<DeveloperConsentOuterClass$DeveloperConsent, DeveloperConsentBuilder> implements MessageLiteOrBuilder {
    /**
     * Appends every option from values to the existing list rather than replacing it.
     */
    public final void addAllOptions2(Iterable<? extends DeveloperConsentOuterClass$DeveloperConsentOption> values) {
        copyOnWrite();
        ((DeveloperConsentOuterClass$DeveloperConsent) this.instance).addAllOptions(values);
    }

    /**
     * Reads need no copyOnWrite; the unmodifiable wrapper stops callers from editing the list
     * without going through the builder.
     */
    public final List<DeveloperConsentOuterClass$DeveloperConsentOption> getOptionsList() {
        return Collections.unmodifiableList(((DeveloperConsentOuterClass$DeveloperConsent) this.instance).getOptionsList());
    }

    public DeveloperConsentBuilder() {
        super(DeveloperConsentOuterClass$DeveloperConsent.DEFAULT_INSTANCE);
    }
}
