/*
 * Launches a campaign's full-screen activity and tears down afterwards, coordinating through a
 * shared controller. show runs its guards in order: active session, connectivity, the activity
 * check and no other presenter showing. On success it claims the controller's showing slot,
 * publishes the new state and starts the activity. It then records page info and a show count for
 * the campaign kind. close sends a close analytics event, notifies the listener, clears the slot,
 * publishes NoOption, unprotects the campaign in the cache and reports the release. Until close
 * runs, every later show on the same controller returns false.
 */
package app.lanvitec

import adevents.AdEventListener
import app.ads.info.EventBuilder
import android.app.Activity
import android.content.Intent
import app.campaign.CampaignInfo
import app.campaign.InterstitialPlayableCampaignInfo
import app.campaign.MainPlayableCampaignInfo
import app.campaign.RewardedPlayableCampaignInfo
import app.services.ServiceBundle
import cache2.CacheManager
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import lanvitec.LanviTecTypeThree
import lanvitec.settings.LanviTecConfig
import logs.AppLogs
import option.NoOption
import promotion.CrossPromoController
import util.HashUtils
import java.util.logging.Level

public abstract class CampaignPresenter internal constructor(
    val campaign: CampaignInfo,
    internal val eventTracker: ServiceBundle,
    internal val settings: LanviTecConfig,
    controller: LanviTecControllerImpl
) : CampaignView {

    public var listener: AdEventListener? = null

    /**
     * Stored under the interface type but cast back to LanviTecControllerImpl in both methods, so
     * those casts hold only if the constructor received that concrete type.
     */
    private val controller: CrossPromoController = controller

    public fun show(activity: Activity): Boolean {
        val controllerImpl = controller as LanviTecControllerImpl
        val log = AppLogs.debugLogger
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Show attempt")
        }

        // The first guard that matches decides the logged reason and returns false; only the else
        // branch changes any state.
        return when {
            !controllerImpl.sessionManager.isActive() -> {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: session is not active")
                }
                false
            }
            // This presenter type is allowed to show without network
            !controllerImpl.networkManager.isConnected && this !is LanviTecTypeThree -> {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: network not available")
                }
                false
            }
            e_2.x0(activity) -> {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: activity is dead")
                }
                false
            }
            // Only one presenter may show per controller at a time, and the slot is freed in
            // close.
            controllerImpl.showingPresenter != null -> {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: already showing")
                }
                false
            }
            else -> {
                // Claimed before the activity starts, so any show arriving after this point fails
                // the previous guard.
                controllerImpl.showingPresenter = this
                controllerImpl.stateRelay.accept(e_2.U0(this))

                val intent = Intent(activity, LanviTecActivity::class.java)
                // The campaign travels as an intent extra, so CampaignInfo must be storable in an
                // Intent.
                intent.putExtra("campaign", campaign)
                activity.startActivity(intent, null)

                // An unknown campaign type is only logged and show still returns true, because the
                // activity has already been started.
                when (campaign) {
                    is InterstitialPlayableCampaignInfo -> {
                        controllerImpl.interstitialProvider.setPageInfo(campaign, controllerImpl.sessionManager.session.id)
                        controllerImpl.interstitialShowCounter.increment()
                    }
                    is MainPlayableCampaignInfo -> {
                        controllerImpl.mainProvider.setPageInfo(campaign, controllerImpl.sessionManager.session.id)
                        controllerImpl.mainShowCounter.increment()
                    }
                    is RewardedPlayableCampaignInfo -> {
                        controllerImpl.rewardedProvider.setPageInfo(campaign, controllerImpl.sessionManager.session.id)
                        controllerImpl.rewardedShowCounter.increment()
                    }
                    else -> {
                        if (log.isEnabled) {
                            log.logger.log(Level.SEVERE, "Unknown campaign type received")
                        }
                    }
                }
                true
            }
        }
    }

    public fun close() {
        val log = AppLogs.debugLogger
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "Campaign closed")
        }

        // The event fields come from eventTracker.store, not from this presenter's campaign. Each
        // put call takes the value first and the key second.
        val trackedCampaign = eventTracker.store
        val event = EventBuilder("ad_lanvitec_close")
        event.putString(trackedCampaign.id, "id")
        event.putString(trackedCampaign.appPackageName, "app")
        event.putString(eventTracker.settings.getImpressionCount(trackedCampaign.id).toString(), "count")
        // For example, stored type 2 gives rewarded 1, and any other type gives 0.
        event.putInt(if (trackedCampaign.type == 2) 1 else 0, "rewarded")
        event.putString(HashUtils.campaignTypeName(trackedCampaign.type), "type")
        event.putString("lanvitec", "networkName")
        q_2.k1(event.build(), eventTracker.analytics)

        // The listener runs before the controller is reset, so during onClose this presenter still
        // holds the showing slot.
        listener?.onClose()

        val controllerImpl = controller as LanviTecControllerImpl
        controllerImpl.showingPresenter = null
        controllerImpl.stateRelay.accept(NoOption)
        val campaignId = campaign.id
        // Drops the campaign id from the cache manager's protected set once it is no longer
        // showing.
        controllerImpl.cacheManager.protectedCampaignIds.remove(campaignId)
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Remove campaign from protected: $campaignId")
        }
        controllerImpl.onPresenterReleased()
    }
}
