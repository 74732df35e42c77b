// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.PrivacyUpdateRequestBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class PrivacyUpdateRequestOuterClass$PrivacyUpdateRequest extends GatewayMessage<PrivacyUpdateRequestOuterClass$PrivacyUpdateRequest, PrivacyUpdateRequestBuilder> {
    public static final PrivacyUpdateRequestOuterClass$PrivacyUpdateRequest DEFAULT_INSTANCE = register(new PrivacyUpdateRequestOuterClass$PrivacyUpdateRequest());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new PrivacyUpdateRequestBuilder();
    }
}
