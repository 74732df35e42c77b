package fcmcore

import analytics.tracker.AnalyticsComponent
import android.content.Context
import app.config4.ActionDispatcher

/**
 * What the FCM service reaches of the modules that startup made: the token updater, which hands a
 * refreshed registration token to the analytics component's Adjust tracker (its push token).
 */
class FcmComponent(context: Context) {
    val fcmComponent: FcmComponent get() = this

    val tokenUpdater = TokenUpdater(AnalyticsComponent.getInstance(context))

    class TokenUpdater(private val analytics: AnalyticsComponent) {
        fun updateToken(token: String) {
            ActionDispatcher(analytics.core.analyticsController, 14).invoke(token)
        }
    }

    companion object {
        fun from(context: Context) = FcmComponent(context)
    }
}
