package ad.campaign;

import app.campaign.CacheableCampaign;
import app.campaign.CampaignInfo;

/**
 * Campaign pages addressed by session, with per-session info.
 */
public interface DocumentAccessor<S, I extends CampaignInfo, C> {
    CacheableCampaign getPage(S i);

    I getPageInfo(S i);

    boolean isPageLoaded(S i);

    void setDocumentListener(C placementConfig);

    void setPageInfo(I campaignInfo, S i);
}
