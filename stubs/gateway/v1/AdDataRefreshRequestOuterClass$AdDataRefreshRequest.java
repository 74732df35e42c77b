// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequest, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.AdDataRefreshRequestBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class AdDataRefreshRequestOuterClass$AdDataRefreshRequest extends GatewayMessage {
    public static final AdDataRefreshRequestOuterClass$AdDataRefreshRequest DEFAULT_INSTANCE = register(new AdDataRefreshRequestOuterClass$AdDataRefreshRequest());
    private int bitField0_;
    private ByteString adDataRefreshToken_ = ByteString.EMPTY;
    private CampaignStateOuterClass$CampaignState campaignState_;
    private DynamicDeviceInfoOuterClass$DynamicDeviceInfo dynamicDeviceInfo_;
    private ByteString impressionOpportunityId_ = ByteString.EMPTY;
    private SessionCountersOuterClass$SessionCounters sessionCounters_;
    private StaticDeviceInfoOuterClass$StaticDeviceInfo staticDeviceInfo_;

    public void setAdDataRefreshToken(ByteString value) {
        adDataRefreshToken_ = value;
    }

    public void setCampaignState(CampaignStateOuterClass$CampaignState value) {
        campaignState_ = value;
        bitField0_ |= 0x1;
    }

    public void setDynamicDeviceInfo(DynamicDeviceInfoOuterClass$DynamicDeviceInfo value) {
        dynamicDeviceInfo_ = value;
        bitField0_ |= 0x2;
    }

    public void setImpressionOpportunityId(ByteString value) {
        impressionOpportunityId_ = value;
    }

    public void setSessionCounters(SessionCountersOuterClass$SessionCounters value) {
        sessionCounters_ = value;
        bitField0_ |= 0x4;
    }

    public void setStaticDeviceInfo(StaticDeviceInfoOuterClass$StaticDeviceInfo value) {
        staticDeviceInfo_ = value;
        bitField0_ |= 0x8;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\n\u0002\u1009\u0000\u0003\u1009\u0001\u0004\n\u0005\u1009\u0002\u0006\u1009\u0003", "bitField0_", "adDataRefreshToken_", "campaignState_", "dynamicDeviceInfo_", "impressionOpportunityId_", "sessionCounters_", "staticDeviceInfo_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new AdDataRefreshRequestBuilder();
    }
}
