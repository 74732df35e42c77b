/*
 * Builds an AdPlayerConfigRequest message carrying a configuration token, an impression
 * opportunity id and a placement id. Each setter calls copyOnWrite and then sets one field on the
 * wrapped instance, so a message that was already built stays unchanged.
 */
package app.gateway.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.AdPlayerConfigRequestOuterClass$AdPlayerConfigRequest;

public final class AdPlayerConfigRequestBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public AdPlayerConfigRequestBuilder() {
        super(AdPlayerConfigRequestOuterClass$AdPlayerConfigRequest.DEFAULT_INSTANCE);
    }

    public final void setConfigurationToken(ByteString byteString) {
        copyOnWrite();
        ((AdPlayerConfigRequestOuterClass$AdPlayerConfigRequest) this.instance).setConfigurationToken(byteString);
    }

    public final void setImpressionOpportunityId(ByteString byteString) {
        copyOnWrite();
        ((AdPlayerConfigRequestOuterClass$AdPlayerConfigRequest) this.instance).setImpressionOpportunityId(byteString);
    }

    /**
     * Unlike the two byte fields, the placement id is taken as a Java String.
     */
    public final void setPlacementId(String str) {
        copyOnWrite();
        ((AdPlayerConfigRequestOuterClass$AdPlayerConfigRequest) this.instance).setPlacementId(str);
    }
}
