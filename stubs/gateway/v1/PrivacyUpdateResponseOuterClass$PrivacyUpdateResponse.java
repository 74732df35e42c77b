// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.PrivacyUpdateResponseOuterClass.PrivacyUpdateResponse, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.PrivacyUpdateResponseBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class PrivacyUpdateResponseOuterClass$PrivacyUpdateResponse extends GatewayMessage<PrivacyUpdateResponseOuterClass$PrivacyUpdateResponse, PrivacyUpdateResponseBuilder> {
    public static final PrivacyUpdateResponseOuterClass$PrivacyUpdateResponse DEFAULT_INSTANCE = register(new PrivacyUpdateResponseOuterClass$PrivacyUpdateResponse());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new PrivacyUpdateResponseBuilder();
    }
}
