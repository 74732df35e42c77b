// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.DeveloperConsentOuterClass.DeveloperConsent, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.DeveloperConsentBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import java.util.List;

public final class DeveloperConsentOuterClass$DeveloperConsent extends GatewayMessage<DeveloperConsentOuterClass$DeveloperConsent, DeveloperConsentBuilder> {
    public static final DeveloperConsentOuterClass$DeveloperConsent DEFAULT_INSTANCE = register(new DeveloperConsentOuterClass$DeveloperConsent());
    private Internal.ProtobufList<DeveloperConsentOuterClass$DeveloperConsentOption> options_ = emptyProtobufList();

    public List<DeveloperConsentOuterClass$DeveloperConsentOption> getOptionsList() {
        return options_;
    }

    public void addAllOptions(Iterable<? extends DeveloperConsentOuterClass$DeveloperConsentOption> values) {
        if (!options_.isModifiable()) {
            options_ = mutableCopy(options_);
        }
        AbstractMessageLite.addAll(values, options_);
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", "options_", DeveloperConsentOuterClass$DeveloperConsentOption.class};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new DeveloperConsentBuilder();
    }
}
