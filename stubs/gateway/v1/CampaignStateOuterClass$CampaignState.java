// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.CampaignStateOuterClass.CampaignState, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.CampaignStateBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import java.util.List;

public final class CampaignStateOuterClass$CampaignState extends GatewayMessage {
    public static final CampaignStateOuterClass$CampaignState DEFAULT_INSTANCE = register(new CampaignStateOuterClass$CampaignState());
    private Internal.ProtobufList<CampaignStateOuterClass$Campaign> loadedCampaigns_ = emptyProtobufList();
    private Internal.ProtobufList<CampaignStateOuterClass$Campaign> shownCampaigns_ = emptyProtobufList();

    public List<CampaignStateOuterClass$Campaign> getLoadedCampaignsList() {
        return loadedCampaigns_;
    }

    public void addAllLoadedCampaigns(Iterable<? extends CampaignStateOuterClass$Campaign> values) {
        if (!loadedCampaigns_.isModifiable()) {
            loadedCampaigns_ = mutableCopy(loadedCampaigns_);
        }
        AbstractMessageLite.addAll(values, loadedCampaigns_);
    }

    public List<CampaignStateOuterClass$Campaign> getShownCampaignsList() {
        return shownCampaigns_;
    }

    public void addAllShownCampaigns(Iterable<? extends CampaignStateOuterClass$Campaign> values) {
        if (!shownCampaigns_.isModifiable()) {
            shownCampaigns_ = mutableCopy(shownCampaigns_);
        }
        AbstractMessageLite.addAll(values, shownCampaigns_);
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001\u001b\u0002\u001b", "loadedCampaigns_", CampaignStateOuterClass$Campaign.class, "shownCampaigns_", CampaignStateOuterClass$Campaign.class};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new CampaignStateBuilder();
    }
}
