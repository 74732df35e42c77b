// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.AdRequestOuterClass.AdRequest, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.AdRequestBuilder;
import app.gateway.messages.AdRequestType;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class AdRequestOuterClass$AdRequest extends GatewayMessage {
    public static final AdRequestOuterClass$AdRequest DEFAULT_INSTANCE = register(new AdRequestOuterClass$AdRequest());
    private int bitField0_;
    private boolean requestImpressionConfiguration_;
    private int adRequestType_;
    private String placementId_ = "";
    private int webviewVersion_;
    private ByteString impressionOpportunityId_ = ByteString.EMPTY;
    private AdRequestOuterClass$BannerSize bannerSize_;
    private DynamicDeviceInfoOuterClass$DynamicDeviceInfo dynamicDeviceInfo_;
    private StaticDeviceInfoOuterClass$StaticDeviceInfo staticDeviceInfo_;
    private CampaignStateOuterClass$CampaignState campaignState_;
    private SessionCountersOuterClass$SessionCounters sessionCounters_;

    public void setRequestImpressionConfiguration(boolean value) {
        requestImpressionConfiguration_ = value;
    }

    public void setAdRequestType(AdRequestType value) {
        adRequestType_ = value.getNumber();
    }

    public void setPlacementId(String value) {
        placementId_ = value;
    }

    public void setWebviewVersion(int value) {
        webviewVersion_ = value;
    }

    public void setImpressionOpportunityId(ByteString value) {
        impressionOpportunityId_ = value;
    }

    public void setBannerSize(AdRequestOuterClass$BannerSize value) {
        bannerSize_ = value;
        bitField0_ |= 0x1;
    }

    public void setDynamicDeviceInfo(DynamicDeviceInfoOuterClass$DynamicDeviceInfo value) {
        dynamicDeviceInfo_ = value;
        bitField0_ |= 0x2;
    }

    public void setStaticDeviceInfo(StaticDeviceInfoOuterClass$StaticDeviceInfo value) {
        staticDeviceInfo_ = value;
        bitField0_ |= 0x4;
    }

    public void setCampaignState(CampaignStateOuterClass$CampaignState value) {
        campaignState_ = value;
        bitField0_ |= 0x8;
    }

    public void setSessionCounters(SessionCountersOuterClass$SessionCounters value) {
        sessionCounters_ = value;
        bitField0_ |= 0x10;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\n\u0000\u0001\u0001\n\n\u0000\u0000\u0000\u0001\u0007\u0002\f\u0003\u0208\u0004\u0004\u0005\n\u0006\u1009\u0000\u0007\u1009\u0001\b\u1009\u0002\t\u1009\u0003\n\u1009\u0004", "bitField0_", "requestImpressionConfiguration_", "adRequestType_", "placementId_", "webviewVersion_", "impressionOpportunityId_", "bannerSize_", "dynamicDeviceInfo_", "staticDeviceInfo_", "campaignState_", "sessionCounters_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new AdRequestBuilder();
    }
}
