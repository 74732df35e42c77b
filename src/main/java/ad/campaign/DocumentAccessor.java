package ad.campaign;

import app.campaign.CacheableCampaign;
import app.campaign.CampaignInfo;

import ads.crosspromo.PlacementConfig;

/**
 * Campaign pages addressed by int index, with per-index info.
 */
public interface DocumentAccessor {
    CacheableCampaign getPage(int i);

    CampaignInfo getPageInfo(int i);

    boolean isPageLoaded(int i);

    void setDocumentListener(PlacementConfig placementConfig);

    void setPageInfo(CampaignInfo campaignInfo, int i);
}
