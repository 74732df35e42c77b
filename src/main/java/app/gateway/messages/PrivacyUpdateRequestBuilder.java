/*
 * Builder for PrivacyUpdateRequest that adds only a constructor starting from the default
 * instance; fields change through the inherited builder methods.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.PrivacyUpdateRequestOuterClass$PrivacyUpdateRequest;

public final class PrivacyUpdateRequestBuilder extends GeneratedMessageLite.Builder<PrivacyUpdateRequestOuterClass$PrivacyUpdateRequest, PrivacyUpdateRequestBuilder> implements MessageLiteOrBuilder {
    public PrivacyUpdateRequestBuilder() {
        super(PrivacyUpdateRequestOuterClass$PrivacyUpdateRequest.DEFAULT_INSTANCE);
    }
}
