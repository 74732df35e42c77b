/*
 * Builder for PrivacyUpdateResponse that adds only a constructor starting from the default
 * instance; everything else comes from the inherited builder methods.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.PrivacyUpdateResponseOuterClass$PrivacyUpdateResponse;

public final class PrivacyUpdateResponseBuilder extends GeneratedMessageLite.Builder<PrivacyUpdateResponseOuterClass$PrivacyUpdateResponse, PrivacyUpdateResponseBuilder> implements MessageLiteOrBuilder {
    public PrivacyUpdateResponseBuilder() {
        super(PrivacyUpdateResponseOuterClass$PrivacyUpdateResponse.DEFAULT_INSTANCE);
    }
}
