package ads.campaign

import android.content.Context
import android.content.pm.PackageManager
import app.campaign.CampaignInfo
import app.campaign.MainPlayableCampaignInfo
import app.session2.SessionTracker
import cache2.CacheManager
import lanvitec.repository.CampaignRepository
import lanvitec.settings.LanviTecSettings

/**
 * A condition a cross-promo campaign must meet; the constructor picks which one:
 * - settings: a main campaign has been shown fewer times than its count allows;
 * - context: the promoted app is not installed on this device;
 * - cache manager: the campaign's files are all cached;
 * - repository: the campaign's cache errors are below the skip threshold;
 * - session tracker: a main campaign is scheduled for the current session (start, interval).
 */
class CampaignFilter private constructor(private val kind: Int, private val source: Any) {

    constructor(settings: LanviTecSettings) : this(0, settings)

    constructor(context: Context) : this(1, context)

    constructor(cacheManager: CacheManager) : this(2, cacheManager)

    constructor(repository: CampaignRepository) : this(3, repository)

    constructor(sessionTracker: SessionTracker) : this(4, sessionTracker)

    fun matches(campaign: CampaignInfo): Boolean = when (kind) {
        0 -> campaign !is MainPlayableCampaignInfo || campaign.count <= 0 ||
            (source as LanviTecSettings).getImpressionCount(campaign.id) < campaign.count
        1 -> !isInstalled(source as Context, campaign.appPackageName)
        2 -> (source as CacheManager).nortaBex.entries[campaign.id]?.isComplete == true
        3 -> (source as CampaignRepository).belowSkipThreshold(campaign.id)
        else -> campaign !is MainPlayableCampaignInfo ||
            isScheduled(campaign, (source as SessionTracker).session.id)
    }

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun isScheduled(campaign: MainPlayableCampaignInfo, session: Int): Boolean =
        session >= campaign.start && campaign.interval > 0 && (session - campaign.start) % campaign.interval == 0
}
