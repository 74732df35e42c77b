package abtestinfo

import abtestdata.AbTestInfo
import app.abtest.AbTestApi
import app.session2.SessionTracker
import app.settings2.ConfigStore

/** The A/B test groups for ad analytics events, read from [api] and kept in [info]. */
class AbTestProvider(
    val api: AbTestApi,
    val sessionTracker: SessionTracker,
    val info: AbTestInfo,
    val settings: ConfigStore,
) {
    /** The group of [testName], remembered in [info]; null when the user is in none. */
    fun group(testName: String): String? = api.getGroup(testName)?.also { info.groups[testName] = it }
}
