/*
 * Collects the fields of an AdDataRefreshRequest protobuf message: a refresh token, an impression
 * opportunity id, campaign state, session counters, and static and dynamic device info. Each
 * setter first calls copyOnWrite and then writes one field on the wrapped instance. Setters can
 * run in any order, and repeated calls to the same setter keep the last value. Calling the
 * inherited build method yields the finished message.
 */
package app.gateway.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.AdDataRefreshRequestOuterClass$AdDataRefreshRequest;
import gateway.v1.CampaignStateOuterClass$CampaignState;
import gateway.v1.DynamicDeviceInfoOuterClass$DynamicDeviceInfo;
import gateway.v1.SessionCountersOuterClass$SessionCounters;
import gateway.v1.StaticDeviceInfoOuterClass$StaticDeviceInfo;

public final class AdDataRefreshRequestBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public AdDataRefreshRequestBuilder() {
        // Starts from the shared default message, so any field that is never set reads as its
        // protobuf default.
        super(AdDataRefreshRequestOuterClass$AdDataRefreshRequest.DEFAULT_INSTANCE);
    }

    public final void setAdDataRefreshToken(ByteString byteString) {
        // copyOnWrite must come before the write, so a message already returned by build is copied
        // rather than changed in place.
        copyOnWrite();
        ((AdDataRefreshRequestOuterClass$AdDataRefreshRequest) this.instance).setAdDataRefreshToken(byteString);
    }

    public final void setCampaignState(CampaignStateOuterClass$CampaignState campaignState) {
        copyOnWrite();
        ((AdDataRefreshRequestOuterClass$AdDataRefreshRequest) this.instance).setCampaignState(campaignState);
    }

    public final void setDynamicDeviceInfo(DynamicDeviceInfoOuterClass$DynamicDeviceInfo dynamicDeviceInfo) {
        copyOnWrite();
        ((AdDataRefreshRequestOuterClass$AdDataRefreshRequest) this.instance).setDynamicDeviceInfo(dynamicDeviceInfo);
    }

    public final void setImpressionOpportunityId(ByteString byteString) {
        copyOnWrite();
        ((AdDataRefreshRequestOuterClass$AdDataRefreshRequest) this.instance).setImpressionOpportunityId(byteString);
    }

    public final void setSessionCounters(SessionCountersOuterClass$SessionCounters sessionCounters) {
        copyOnWrite();
        ((AdDataRefreshRequestOuterClass$AdDataRefreshRequest) this.instance).setSessionCounters(sessionCounters);
    }

    public final void setStaticDeviceInfo(StaticDeviceInfoOuterClass$StaticDeviceInfo staticDeviceInfo) {
        copyOnWrite();
        ((AdDataRefreshRequestOuterClass$AdDataRefreshRequest) this.instance).setStaticDeviceInfo(staticDeviceInfo);
    }
}
