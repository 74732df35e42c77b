// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.AdPlayerConfigRequestOuterClass.AdPlayerConfigRequest, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.AdPlayerConfigRequestBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class AdPlayerConfigRequestOuterClass$AdPlayerConfigRequest extends GatewayMessage {
    public static final AdPlayerConfigRequestOuterClass$AdPlayerConfigRequest DEFAULT_INSTANCE = register(new AdPlayerConfigRequestOuterClass$AdPlayerConfigRequest());
    private ByteString configurationToken_ = ByteString.EMPTY;
    private ByteString impressionOpportunityId_ = ByteString.EMPTY;
    private String placementId_ = "";

    public void setConfigurationToken(ByteString value) {
        configurationToken_ = value;
    }

    public void setImpressionOpportunityId(ByteString value) {
        impressionOpportunityId_ = value;
    }

    public void setPlacementId(String value) {
        placementId_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\n\u0002\n\u0003\u0208", "configurationToken_", "impressionOpportunityId_", "placementId_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new AdPlayerConfigRequestBuilder();
    }
}
