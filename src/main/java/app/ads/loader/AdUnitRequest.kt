package app.ads.loader

import app.ads.impression.ImpressionId

/** What a banner post-bid auction asks its loaders for: the impression and the game's placement. */
class AdUnitRequest(val impressionId: ImpressionId, val placement: String)
