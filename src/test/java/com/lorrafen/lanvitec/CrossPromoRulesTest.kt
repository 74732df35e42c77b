/*
 * Reads hand-written cross-promo JSON through Gson into LanviTecConfigDto and turns it into a
 * CrossPromoConfig through ResponseParser inside IndexedFlow. The test checks which campaigns are
 * kept, a disabled placement, the cache threshold defaults, and the start, interval and count
 * copied into a campaign. It then runs CampaignFilter against stored impression counts to check
 * the show cap.
 */
package com.lorrafen.lanvitec

import ads.campaign.CampaignFilter
import ads.crosspromo.CrossPromoConfig
import ads.promo.CampaignDto
import ads.promo.LanviTecConfigDto
import ads.promo.PlayableCampaignDto
import analytics.session.IndexedFlow
import app.campaign.MainPlayableCampaignInfo
import cacheconfig.CacheConfig
import cachelimit.CacheLimit
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import lanvitec.parser.ResponseParser
import lanvitec.settings.LanviTecSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules a stored cross-promo config is read by (as the config job gets it), and the main placement's show limit. */
@RunWith(RobolectricTestRunner::class)
class CrossPromoRulesTest {
    private val settings = LanviTecSettings(RuntimeEnvironment.getApplication())
    /**
     * Every CampaignDto in the JSON is deserialized as PlayableCampaignDto.
     */
    private val gson = GsonBuilder().registerTypeAdapter(CampaignDto::class.java, JsonDeserializer { json, _, context ->
        context.deserialize<PlayableCampaignDto>(json, PlayableCampaignDto::class.java)
    }).create()

    /**
     * Builds one campaign's JSON with start 2, interval 3 and count 2. Only the id and the
     * campaign url vary.
     */
    private fun campaign(id: String, url: String) = """{"promo_type": "playable", "promo_id": "$id", "s_start": 2, "s_interval": 3, "s_count": 2,
        "app_package_name": "com.example.$id", "click_url": "https://promo.example/c", "impression_url": "https://promo.example/i", "campaign_url": "$url"}"""

    @Test
    fun invalidCampaignsAreLeftOutMissingThresholdsTakeDefaultsAndMainShowsAreCapped() {
        // ok and bad differ only in id and campaign url. bad's relative url is the one left out.
        val dto = gson.fromJson("""{"main": {"enabled": 1, "campaigns": [${campaign("ok", "https://promo.example/ok/index.html")},
            ${campaign("bad", "index.html")}]}, "rewarded": {"enabled": 0}, "cache_error_skip_threshold": 2}""", LanviTecConfigDto::class.java)
        @Suppress("UNCHECKED_CAST")
        val config = runBlocking { (IndexedFlow(flowOf(dto), ResponseParser(settings), 7) as Flow<CrossPromoConfig>).first() }

        assertEquals(listOf("ok"), config.mainConfig.campaigns().map { it.id })
        assertFalse(config.rewardedConfig.isEnabled)
        // No analytics threshold given: 5; a skip threshold counts when above 0.
        assertEquals(CacheConfig(CacheLimit(5, true), CacheLimit(2, true)), config.cacheConfig)

        val main = config.mainConfig.campaigns().single()
        assertEquals(listOf(2, 3, 2), listOf(main.start, main.interval, main.count))
        val limit = CampaignFilter(settings)
        // With count 2, one recorded impression still matches. Two reach the count, and the
        // campaign no longer matches.
        settings.preferences.edit().putInt("cross_promo_ok_impressions", 1).commit()
        assertTrue(limit.matches(main))
        settings.preferences.edit().putInt("cross_promo_ok_impressions", 2).commit()
        assertFalse(limit.matches(main))
    }
}
