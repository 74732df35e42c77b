package app.campaigns

import app.cache3.NortaBex

/** Restores the cache states of the campaigns cached on disk into [nortaBex]. */
class CampaignRestorer(val nortaBex: NortaBex)
