package ad.log

import logging.DebugLogger

/** The logger of the cross-promo campaign selection. */
object CampaignLog : DebugLogger("CampaignLog", "com.lorrafen.lanvitec.campaign")
