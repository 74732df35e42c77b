/*
 * Builds a campaign message that records a placement id, ad data bytes with its data version, load
 * and show timestamps and an impression opportunity id. It implements CampaignOrBuilder rather
 * than MessageLiteOrBuilder directly. Each setter calls copyOnWrite before it delegates to the
 * campaign instance.
 */
package app.gateway.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

import gateway.v1.CampaignStateOuterClass$Campaign;
import gateway.v1.TimestampsOuterClass$Timestamps;

public final class CampaignBuilder extends GeneratedMessageLite.Builder implements CampaignOrBuilder {
    public CampaignBuilder() {
        super(CampaignStateOuterClass$Campaign.DEFAULT_INSTANCE);
    }

    public final void setPlacementId4(String value) {
        copyOnWrite();
        ((CampaignStateOuterClass$Campaign) this.instance).setPlacementId(value);
    }

    /**
     * Data and its version are independent fields, so a caller updating one must set the other
     * separately.
     */
    public final void setData2(ByteString value) {
        copyOnWrite();
        ((CampaignStateOuterClass$Campaign) this.instance).setData(value);
    }

    public final void setDataVersion2(int value) {
        copyOnWrite();
        ((CampaignStateOuterClass$Campaign) this.instance).setDataVersion(value);
    }

    /**
     * Load and show timestamps are separate Timestamps messages, each built elsewhere and set
     * whole, and setting one leaves the other untouched.
     */
    public final void setLoadTimestamp2(TimestampsOuterClass$Timestamps value) {
        copyOnWrite();
        ((CampaignStateOuterClass$Campaign) this.instance).setLoadTimestamp(value);
    }

    public final void setShowTimestamp2(TimestampsOuterClass$Timestamps value) {
        copyOnWrite();
        ((CampaignStateOuterClass$Campaign) this.instance).setShowTimestamp(value);
    }

    public final void setImpressionOpportunityId6(ByteString value) {
        copyOnWrite();
        ((CampaignStateOuterClass$Campaign) this.instance).setImpressionOpportunityId(value);
    }
}
