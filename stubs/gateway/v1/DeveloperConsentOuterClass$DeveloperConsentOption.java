// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.DeveloperConsentOuterClass.DeveloperConsentOption, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.ConverterByIdentifier;
import app.gateway.messages.DeveloperConsentChoice;
import app.gateway.messages.DeveloperConsentOptionBuilder;
import app.gateway.messages.DeveloperConsentType;
import com.google.protobuf.GeneratedMessageLite;

public final class DeveloperConsentOuterClass$DeveloperConsentOption extends GatewayMessage<DeveloperConsentOuterClass$DeveloperConsentOption, DeveloperConsentOptionBuilder> {
    public static final DeveloperConsentOuterClass$DeveloperConsentOption DEFAULT_INSTANCE = register(new DeveloperConsentOuterClass$DeveloperConsentOption());
    private int type_;
    private String customType_ = "";
    private int value_;

    public void setType(DeveloperConsentType value) {
        type_ = value.getNumber();
    }

    public DeveloperConsentType getType() {
        DeveloperConsentType result = (DeveloperConsentType) new ConverterByIdentifier(3).findValueByNumber(type_);
        return result == null ? DeveloperConsentType.UNRECOGNIZED : result;
    }

    public void setCustomType(String value) {
        customType_ = value;
    }

    public void setValue(DeveloperConsentChoice value) {
        value_ = value.getNumber();
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\u0208\u0003\f", "type_", "customType_", "value_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new DeveloperConsentOptionBuilder();
    }
}
