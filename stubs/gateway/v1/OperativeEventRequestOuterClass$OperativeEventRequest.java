// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.OperativeEventRequestOuterClass.OperativeEventRequest, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.OperativeEventRequestBuilder;
import app.gateway.messages.OperativeEventType;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class OperativeEventRequestOuterClass$OperativeEventRequest extends GatewayMessage<OperativeEventRequestOuterClass$OperativeEventRequest, OperativeEventRequestBuilder> {
    public static final OperativeEventRequestOuterClass$OperativeEventRequest DEFAULT_INSTANCE = register(new OperativeEventRequestOuterClass$OperativeEventRequest());
    private int bitField0_;
    private ByteString additionalData_ = ByteString.EMPTY;
    private CampaignStateOuterClass$CampaignState campaignState_;
    private DynamicDeviceInfoOuterClass$DynamicDeviceInfo dynamicDeviceInfo_;
    private ByteString eventId_ = ByteString.EMPTY;
    private int eventType_;
    private ByteString impressionOpportunityId_ = ByteString.EMPTY;
    private SessionCountersOuterClass$SessionCounters sessionCounters_;
    private String sid_ = "";
    private StaticDeviceInfoOuterClass$StaticDeviceInfo staticDeviceInfo_;
    private ByteString trackingToken_ = ByteString.EMPTY;

    public void setAdditionalData(ByteString value) {
        additionalData_ = value;
    }

    public void setCampaignState(CampaignStateOuterClass$CampaignState value) {
        campaignState_ = value;
        bitField0_ |= 0x1;
    }

    public void setDynamicDeviceInfo(DynamicDeviceInfoOuterClass$DynamicDeviceInfo value) {
        dynamicDeviceInfo_ = value;
        bitField0_ |= 0x2;
    }

    public void setEventId(ByteString value) {
        eventId_ = value;
    }

    public void setEventType(OperativeEventType value) {
        eventType_ = value.getNumber();
    }

    public void setImpressionOpportunityId(ByteString value) {
        impressionOpportunityId_ = value;
    }

    public void setSessionCounters(SessionCountersOuterClass$SessionCounters value) {
        sessionCounters_ = value;
        bitField0_ |= 0x4;
    }

    public void setSid(String value) {
        sid_ = value;
    }

    public void setStaticDeviceInfo(StaticDeviceInfoOuterClass$StaticDeviceInfo value) {
        staticDeviceInfo_ = value;
        bitField0_ |= 0x8;
    }

    public void setTrackingToken(ByteString value) {
        trackingToken_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\n\u0000\u0001\u0001\n\n\u0000\u0000\u0000\u0001\n\u0002\u1009\u0000\u0003\u1009\u0001\u0004\n\u0005\f\u0006\n\u0007\u1009\u0002\b\u0208\t\u1009\u0003\n\n", "bitField0_", "additionalData_", "campaignState_", "dynamicDeviceInfo_", "eventId_", "eventType_", "impressionOpportunityId_", "sessionCounters_", "sid_", "staticDeviceInfo_", "trackingToken_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new OperativeEventRequestBuilder();
    }
}
