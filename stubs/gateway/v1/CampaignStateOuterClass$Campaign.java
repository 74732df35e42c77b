// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.CampaignStateOuterClass.Campaign, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.CampaignBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class CampaignStateOuterClass$Campaign extends GatewayMessage {
    public static final CampaignStateOuterClass$Campaign DEFAULT_INSTANCE = register(new CampaignStateOuterClass$Campaign());
    private int bitField0_;
    private String placementId_ = "";
    private ByteString data_ = ByteString.EMPTY;
    private int dataVersion_;
    private TimestampsOuterClass$Timestamps loadTimestamp_;
    private TimestampsOuterClass$Timestamps showTimestamp_;
    private ByteString impressionOpportunityId_ = ByteString.EMPTY;

    public void setPlacementId(String value) {
        placementId_ = value;
    }

    public void setData(ByteString value) {
        data_ = value;
    }

    public void setDataVersion(int value) {
        dataVersion_ = value;
    }

    public void setLoadTimestamp(TimestampsOuterClass$Timestamps value) {
        loadTimestamp_ = value;
        bitField0_ |= 0x1;
    }

    public void setShowTimestamp(TimestampsOuterClass$Timestamps value) {
        showTimestamp_ = value;
        bitField0_ |= 0x2;
    }

    public void setImpressionOpportunityId(ByteString value) {
        impressionOpportunityId_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\n\u0003\u0004\u0004\u1009\u0000\u0005\u1009\u0001\u0006\n", "bitField0_", "placementId_", "data_", "dataVersion_", "loadTimestamp_", "showTimestamp_", "impressionOpportunityId_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new CampaignBuilder();
    }
}
