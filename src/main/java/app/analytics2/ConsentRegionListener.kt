package app.analytics2

import android.content.Context
import consent3.AdsManager
import consent3.AnalyticsConsentMapper
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Called when the first consent flow has passed: with every tracker refused, the data each analytics
 * adapter keeps is deleted, in the background. With any tracker allowed nothing is deleted, as the
 * deletion (Adjust's forget-me) would land after that tracker's start and switch it off for good.
 */
class ConsentRegionListener(private val manager: AnalyticsManager, private val context: Context) : () -> Unit {
    override fun invoke() {
        val consent = AnalyticsConsentMapper((manager.consentManager as AdsManager).consentModule.consentSettings, 0).apply(Unit)
        if (consent.trackerConsents.values.any { it }) return
        Completable.fromAction(AnalyticsTask(0, manager, context))
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }
}
