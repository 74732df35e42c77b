/*
 * Loads one banner from a pool of banner views and suspends until a load listener resumes the
 * coroutine with an AdResult. run first checks the provider's state and config, and the first
 * failing check returns an ErrorResult with a short reason. It then picks an ad unit, fills the
 * pool on first use and claims a free view through that view's atomic loading flag. A pooled view
 * built for another ad unit is destroyed and replaced. The claimed view gets revenue and load
 * listeners, a cancellation handler that shares one needLoad flag with the load listener, extra
 * parameters for ceiling and floor, and finally a load call.
 */
package ads.banner

import adresult.AdResult
import adslog.AdsLogging
import app.ads.AdFormat
import kotlinx.coroutines.suspendCancellableCoroutine
import applovin.amazon.bridge.AdRevenueListener
import applovin.amazon.bridge.BannerLoadListener
import banner2.BannerMediatorParams
import banner2.ErrorResult
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class BannerLoadCoroutine(private val adsSettings: BannerController) {

    suspend fun run(): AdResult {
        val bannerController = adsSettings
        val mediatorManager = bannerController.mediatorManager
        val logger = bannerController.logger
        val impressionId = logger.impressionId
        val tag = bannerController.tag
        val bannerParams = BannerMediatorParams(logger.customFloor, tag)
        val panelControllerProvider = mediatorManager.maxManager

        // Step 1: Initial validations
        val timestamp = System.currentTimeMillis()
        val bannerSettings = panelControllerProvider.configProvider.get().banner
        // The checks run in this order, and the first one that fails decides the reason. A false
        // registered flag, a null registration and a null placement all report Not registered.
        if (!panelControllerProvider.isInitialized()) return ErrorResult("Not initialized.")
        if (!bannerSettings.enabled) return ErrorResult("Disabled.")
        if (!panelControllerProvider.isNotLimited()) return ErrorResult("Limited.")
        if (!panelControllerProvider.registered) return ErrorResult("Not registered.")
        val registration = panelControllerProvider.registration ?: return ErrorResult("Not registered.")
        val placement = registration.placement ?: return ErrorResult("Not registered.")

        // Step 2: Select adUnit
        val adUnitController = panelControllerProvider.adUnitController
        // Prefers the current ad unit and falls back to the one built from the controller's
        // preferences. The load fails only when both are null.
        val adUnit = adUnitController.currentAdUnit
            ?: adUnitController.getConfig(adUnitController.preferences())
            ?: return ErrorResult("No Loader.")

        // Step 3: Prepare activity context
        val activity = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.e0(registration.getContext())
            ?: return ErrorResult("No Loader.")

        // Step 4: Create initial banners if none exist
        val banners = panelControllerProvider.banners
        // The pool is filled only when it is empty. With bannerCount 3, three views for the chosen
        // ad unit are created, and each is added both to the list and to the registration's
        // layout. With bannerCount 0 the pool stays empty and the load ends with No Loader.
        if (banners.isEmpty()) {
            repeat(panelControllerProvider.bannerCount) {
                val banner = panelControllerProvider.createBanner(activity, adUnit)
                banners.add(banner)
                registration.addView(banner)
            }
        }

        // Step 5: Find a banner that hasn't been loaded yet
        var bannerView = banners.find { !it.loadingFlag.getAndSet(true) }

        // Recreate the view if its adUnit changed
        if (bannerView != null) {
            // find calls getAndSet(true) on each view until one returns false, so the first
            // unclaimed view is marked busy atomically and busy views stay busy. When every flag
            // is already set, the result is null and the load ends with No Loader. A claimed view
            // built for a different ad unit is not reused: it leaves the list and the layout,
            // loses its request listener, is destroyed and is replaced in both places.
            if (bannerView.adUnit != adUnit) {
                banners.remove(bannerView)
                registration.frameLayout.removeView(bannerView)
                bannerView.setRequestListener(null)
                bannerView.destroy()
                bannerView = panelControllerProvider.createBanner(activity, adUnit)
                banners.add(bannerView)
                registration.addView(bannerView)
                // The replacement is marked as loading so it stays claimed, just like the view it
                // replaces.
                bannerView.loadingFlag.set(true)
                val log = AdsLogging.DEFAULT
                if (log.enabled) {
                    log.logger.log(
                        Level.CONFIG,
                        "[MaxBannerMediatorManager] adUnits are not equal: new view created for $adUnit"
                    )
                }
            } else {
                val log = AdsLogging.DEFAULT
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[MaxBannerMediatorManager] adUnit wasn't changed: using banner view from pool"
                    )
                }
            }
        }

        // If still no banner, return error
        val view = bannerView ?: return ErrorResult("No Loader.")

        // Step 6: Set up callbacks and load the banner
        return suspendCancellableCoroutine { continuation ->
            val needLoad = AtomicBoolean(true)

            // Both listeners are set before the loader attach and before loadAd, so callbacks from
            // the load find them already in place.
            view.setRevenueListener(
                AdRevenueListener(
                    panelControllerProvider,
                    impressionId,
                    timestamp,
                    bannerParams,
                    bannerController.impressionData
                )
            )
            // The load listener receives the continuation and the needLoad flag. Nothing else in
            // this method resumes the continuation, so the coroutine completes only through the
            // listener or through cancellation.
            view.setListener(
                BannerLoadListener(
                    impressionId,
                    timestamp,
                    panelControllerProvider,
                    bannerParams,
                    placement,
                    bannerController.impressionData,
                    view,
                    needLoad,
                    continuation
                )
            )
            // On cancellation, such as a timeout wrapped around run, the view is attached to the
            // loader again and needLoad is cleared. The listener holds the same AtomicBoolean, so
            // the cleared flag is visible to it.
            continuation.invokeOnCancellation {
                panelControllerProvider.loader.attach(view)
                needLoad.set(false)
            }
            // After the attach, the ceiling parameter gets the price as a Double string, for
            // example 2 becomes 2.0, or null when the price lookup fails. The floor parameter is
            // null when no custom floor is set.
            panelControllerProvider.loader.attach(view)

            // Apply price ceiling
            panelControllerProvider.priceCeilingManager.getPrice(AdFormat.BANNER)
                .onSuccess { view.setExtraParameter("mCv4b", it.toDouble().toString()) }
                .onFailure { view.setExtraParameter("mCv4b", null) }

            // Apply custom floor
            view.setExtraParameter("jC7Fp", bannerParams.customFloor.floor?.toString())

            // Load the ad
            view.loadAd()
        }
    }
}
