/*
 * Builder for OperativeEventRequest. It fills identifier byte strings, the event type, a session
 * id string, opaque additional data and nested campaign, session-counter and device-info messages.
 * Every setter calls copyOnWrite before it writes to the instance, so each call changes only this
 * builder's copy. No method here reads fields back; the message is finished through the inherited
 * builder methods.
 */
package app.gateway.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.CampaignStateOuterClass$CampaignState;
import gateway.v1.DynamicDeviceInfoOuterClass$DynamicDeviceInfo;
import gateway.v1.OperativeEventRequestOuterClass$OperativeEventRequest;
import gateway.v1.SessionCountersOuterClass$SessionCounters;
import gateway.v1.StaticDeviceInfoOuterClass$StaticDeviceInfo;

public final class OperativeEventRequestBuilder extends GeneratedMessageLite.Builder<OperativeEventRequestOuterClass$OperativeEventRequest, OperativeEventRequestBuilder> implements MessageLiteOrBuilder {
    /**
     * Stores the bytes as given; this builder does not look at their content.
     */
    public final void setAdditionalData2(ByteString byteString) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventRequest) instance).setAdditionalData(byteString);
    }

    public final void setCampaignState2(CampaignStateOuterClass$CampaignState campaignState) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventRequest) instance).setCampaignState(campaignState);
    }

    public final void setDynamicDeviceInfo2(DynamicDeviceInfoOuterClass$DynamicDeviceInfo dynamicDeviceInfo) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventRequest) instance).setDynamicDeviceInfo(dynamicDeviceInfo);
    }

    /**
     * The event id, impression opportunity id and tracking token are all ByteString fields, each
     * set by its own setter in the same copyOnWrite-then-write way.
     */
    public final void setEventId2(ByteString byteString) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventRequest) instance).setEventId(byteString);
    }

    /**
     * The enum's numbers 0 to 3 resolve through the converter's default lookup.
     */
    public final void setEventType2(OperativeEventType operativeEventType) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventRequest) instance).setEventType(operativeEventType);
    }

    public final void setImpressionOpportunityId2(ByteString byteString) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventRequest) instance).setImpressionOpportunityId(byteString);
    }

    /**
     * Each nested message setter stores a whole message, replacing any earlier value for that
     * field.
     */
    public final void setSessionCounters2(SessionCountersOuterClass$SessionCounters sessionCounters) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventRequest) instance).setSessionCounters(sessionCounters);
    }

    public final void setSid2(String value) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventRequest) instance).setSid(value);
    }

    public final void setStaticDeviceInfo2(StaticDeviceInfoOuterClass$StaticDeviceInfo staticDeviceInfo) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventRequest) instance).setStaticDeviceInfo(staticDeviceInfo);
    }

    public final void setTrackingToken2(ByteString byteString) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventRequest) instance).setTrackingToken(byteString);
    }

    public OperativeEventRequestBuilder() {
        super(OperativeEventRequestOuterClass$OperativeEventRequest.DEFAULT_INSTANCE);
    }
}
