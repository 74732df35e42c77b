/*
 * Builds an ad request protobuf message by writing each field onto the builder's working instance.
 * Every setter first calls copyOnWrite, so a message already produced by this builder is not
 * changed by later writes. It then casts the inherited instance to the request type and delegates
 * to that type's own setter. Nested messages such as device info, campaign state, session counters
 * and banner size are passed in already built and are stored whole.
 */
package app.gateway.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.AdRequestOuterClass$AdRequest;
import gateway.v1.AdRequestOuterClass$BannerSize;
import gateway.v1.CampaignStateOuterClass$CampaignState;
import gateway.v1.DynamicDeviceInfoOuterClass$DynamicDeviceInfo;
import gateway.v1.SessionCountersOuterClass$SessionCounters;
import gateway.v1.StaticDeviceInfoOuterClass$StaticDeviceInfo;

public final class AdRequestBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public AdRequestBuilder() {
        super(AdRequestOuterClass$AdRequest.DEFAULT_INSTANCE);
    }

    /**
     * Takes no argument and always writes true into the request impression configuration field, so
     * this builder offers no way to set that field to false.
     */
    public final void setRequestImpressionConfiguration2() {
        copyOnWrite();
        ((AdRequestOuterClass$AdRequest) this.instance).setRequestImpressionConfiguration(true);
    }

    /**
     * AdRequestType is not imported, so it resolves to the type of that name in this same package.
     */
    public final void setAdRequestType2(AdRequestType value) {
        copyOnWrite();
        ((AdRequestOuterClass$AdRequest) this.instance).setAdRequestType(value);
    }

    public final void setPlacementId3(String value) {
        copyOnWrite();
        ((AdRequestOuterClass$AdRequest) this.instance).setPlacementId(value);
    }

    public final void setWebviewVersion2(int value) {
        copyOnWrite();
        ((AdRequestOuterClass$AdRequest) this.instance).setWebviewVersion(value);
    }

    /**
     * The id is raw bytes, the same ByteString type that CampaignBuilder uses for its own
     * impression opportunity id.
     */
    public final void setImpressionOpportunityId5(ByteString value) {
        copyOnWrite();
        ((AdRequestOuterClass$AdRequest) this.instance).setImpressionOpportunityId(value);
    }

    /**
     * Takes the BannerSize message that BannerSizeBuilder produces.
     */
    public final void setBannerSize2(AdRequestOuterClass$BannerSize value) {
        copyOnWrite();
        ((AdRequestOuterClass$AdRequest) this.instance).setBannerSize(value);
    }

    public final void setDynamicDeviceInfo5(DynamicDeviceInfoOuterClass$DynamicDeviceInfo value) {
        copyOnWrite();
        ((AdRequestOuterClass$AdRequest) this.instance).setDynamicDeviceInfo(value);
    }

    public final void setStaticDeviceInfo5(StaticDeviceInfoOuterClass$StaticDeviceInfo value) {
        copyOnWrite();
        ((AdRequestOuterClass$AdRequest) this.instance).setStaticDeviceInfo(value);
    }

    public final void setCampaignState4(CampaignStateOuterClass$CampaignState value) {
        copyOnWrite();
        ((AdRequestOuterClass$AdRequest) this.instance).setCampaignState(value);
    }

    public final void setSessionCounters4(SessionCountersOuterClass$SessionCounters value) {
        copyOnWrite();
        ((AdRequestOuterClass$AdRequest) this.instance).setSessionCounters(value);
    }
}
