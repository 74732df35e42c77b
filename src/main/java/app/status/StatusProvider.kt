package app.status

import consent3.AnalyticsConsent
import io.reactivex.Observable

/** The analytics consent as it changes. */
interface StatusProvider {
    fun observe(): Observable<AnalyticsConsent>
}
