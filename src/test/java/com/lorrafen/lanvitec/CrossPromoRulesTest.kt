package com.lorrafen.lanvitec

import ads.campaign.CampaignFilter
import ads.promo.CampaignDto
import ads.promo.LanviTecConfigDto
import ads.promo.PlayableCampaignDto
import app.campaign.MainPlayableCampaignInfo
import cachelimit.CacheLimit
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import lanvitec.parser.ResponseParser
import lanvitec.settings.LanviTecSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules a cross-promo config is read by, and the main placement's show limit. */
@RunWith(RobolectricTestRunner::class)
class CrossPromoRulesTest {
    private val settings = LanviTecSettings(RuntimeEnvironment.getApplication())
    private val gson = GsonBuilder().registerTypeAdapter(CampaignDto::class.java, JsonDeserializer { json, _, context ->
        context.deserialize<PlayableCampaignDto>(json, PlayableCampaignDto::class.java)
    }).create()

    private fun campaign(id: String, url: String) = """{"promo_type": "playable", "promo_id": "$id", "s_start": 2, "s_interval": 3, "s_count": 2,
        "app_package_name": "com.example.$id", "click_url": "https://promo.example/c", "impression_url": "https://promo.example/i", "campaign_url": "$url"}"""

    @Test
    fun invalidCampaignsAreLeftOutThresholdsCountOnlyWhenGivenAndMainShowsAreCapped() {
        val dto = gson.fromJson("""{"main": {"enabled": 1, "campaigns": [${campaign("ok", "https://promo.example/ok/index.html")},
            ${campaign("bad", "index.html")}]}, "rewarded": {"enabled": 0}, "cache_error_skip_threshold": 2}""", LanviTecConfigDto::class.java)
        val config = ResponseParser(settings).parse(dto)

        assertEquals(listOf("ok"), config.mainConfig.campaigns().map { it.id })
        assertFalse(config.rewardedConfig.isEnabled)
        assertFalse(config.cacheConfig.analyticsThreshold.enabled)
        assertEquals(CacheLimit(2, true), config.cacheConfig.skipThreshold)

        val main = config.mainConfig.campaigns().single()
        assertEquals(listOf(2, 3, 2), listOf(main.start, main.interval, main.count))
        val limit = CampaignFilter(settings)
        settings.preferences.edit().putInt("cross_promo_ok_impressions", 1).commit()
        assertTrue(limit.matches(main))
        settings.preferences.edit().putInt("cross_promo_ok_impressions", 2).commit()
        assertFalse(limit.matches(main))
    }
}
