package mediator

import android.app.Activity
import app.ads.impression.ImpressionId
import events.AdTracker
import subjects.InitResultSubject

/**
 * A format's mediator: its SDK's initialization, whether it may load now, and one load for an
 * impression with the format's params [P], ending with the format's result [R].
 */
internal interface Mediator<P, R> {
    val adStatus: InitResultSubject

    val isProviderReady: Boolean

    val isEnabled: Boolean

    suspend fun load(context: Activity, mediatorParams: P, impressionId: ImpressionId, attemptTracker: AdTracker): R
}
