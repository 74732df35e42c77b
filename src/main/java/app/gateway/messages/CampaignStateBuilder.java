/*
 * Builds the campaign state message, which holds two repeated campaign lists, loaded and shown.
 * Its getters return read-only wrappers over the working instance's lists, so additions must go
 * through the addAll methods, which call copyOnWrite first.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.CampaignStateOuterClass$CampaignState;

import java.util.Collections;
import java.util.List;

public final class CampaignStateBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public CampaignStateBuilder() {
        super(CampaignStateOuterClass$CampaignState.DEFAULT_INSTANCE);
    }

    public final List getLoadedCampaignsList2() {
        return Collections.unmodifiableList(((CampaignStateOuterClass$CampaignState) this.instance).getLoadedCampaignsList());
    }

    /**
     * Appends every element of values after the existing loaded campaigns, and no method here
     * replaces or clears the list.
     */
    public final void addAllLoadedCampaigns2(Iterable values) {
        copyOnWrite();
        ((CampaignStateOuterClass$CampaignState) this.instance).addAllLoadedCampaigns(values);
    }

    public final List getShownCampaignsList2() {
        return Collections.unmodifiableList(((CampaignStateOuterClass$CampaignState) this.instance).getShownCampaignsList());
    }

    public final void addAllShownCampaigns2(Iterable values) {
        copyOnWrite();
        ((CampaignStateOuterClass$CampaignState) this.instance).addAllShownCampaigns(values);
    }
}
