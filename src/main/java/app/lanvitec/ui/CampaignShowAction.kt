/*
 * Performs the one-time work of showing a campaign. It makes the web view visible and fires the
 * tracking URLs on the IO dispatcher. It then logs, adds one to the campaign's impression counter
 * in shared preferences, sends an "ad_lanvitec_show" analytics event and notifies the presenter's
 * listener. The showPending flag on the view model makes every call after the first return
 * immediately.
 */
package app.lanvitec.ui

import androidx.core.content.edit
import app.ads.info.EventBuilder
import util.HashUtils as CampaignTypes
import lanvitec.settings.LanviTecSettings as ImpressionsStorage
import lanvitec.tracking.TrackUrlLambda
import logs.AppLogs
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CampaignShowAction(private val viewModel: LanviTecViewModel) {

    suspend operator fun invoke() {
        if (!viewModel.showPending) return
        // Cleared before the first suspension, so a repeated call returns at once.
        viewModel.showPending = false
        // copy keeps the other state fields unchanged.
        viewModel._state.value = viewModel._state.value.copy(webViewVisible = true)

        val campaign = viewModel.getPlayableInfo()
        val tracker = viewModel.tracker
        withContext(Dispatchers.IO) {
            TrackUrlLambda(tracker, campaign).invoke()
        }

        val presenter = viewModel.campaign
        val appLogger = AppLogs.logger
        val level = Level.CONFIG
        if (appLogger.enabled) {
            appLogger.logger.log(level, "Campaign shown")
        }

        // Count this impression for the campaign.
        val campaignId = presenter.campaign.id
        val impressions = presenter.settings as ImpressionsStorage
        // For campaign id "42" the key is "cross_promo_42_impressions".
        val key = "cross_promo_<campaign_id>_impressions".replace("<campaign_id>", campaignId, false)
        val prefs = impressions.preferences
        // Read, then increment, then write: with no stored value the first show writes 1.
        val count = prefs.getInt(key, 0)
        prefs.edit { putInt(key, count + 1) }

        val eventLogger = presenter.eventTracker
        val event = EventBuilder("ad_lanvitec_show")
        val info = eventLogger.store
        event.putString(info.id, "id")
        event.putString(info.appPackageName, "app")
        val infoId = info.id
        event.putString(eventLogger.settings.getImpressionCount(infoId).toString(), "count")
        // Type 2 sends rewarded as 1; every other type sends 0.
        event.putInt(if (info.type == 2) 1 else 0, "rewarded")
        event.putString(CampaignTypes.campaignTypeName(info.type), "type")
        event.putString("lanvitec", "networkName")
        q_2.k1(event.build(), eventLogger.analytics)

        // No listener means no callback and no error.
        presenter.listener?.onShow()
    }
}
