package mediatormapping

import app.ads.AdFormat

/**
 * The rewarded format's mediator section.
 */
class AdMetadataResolver : AdMetadataProvider(AdFormat.REWARDED)
