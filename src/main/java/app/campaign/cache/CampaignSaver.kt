package app.campaign.cache

import app.cache3.NortaBex
import lanvitec.appinfo.AppInfo
import lanvitec.repository.CampaignRepository
import network2.NetworkManager

/** What caching a campaign works with: the file store, the app, the cross-promo state, the network. */
class CampaignSaver(
    val storage: NortaBex,
    val contextHolder: AppInfo,
    val lanviTec: CampaignRepository,
    val network: NetworkManager,
)
