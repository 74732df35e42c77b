/*
 * Receives refreshed Firebase Cloud Messaging tokens, logs each one at INFO when logging is
 * enabled, and passes it to the token updater taken from the application context's FcmComponent.
 */
package com.lorrafen.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import fcmcore.FcmComponent
import fcmlog.LoggingConfig
import java.util.logging.Level

open class FcmMessagingService : FirebaseMessagingService() {

    /**
     * Final, so subclasses can extend the service but cannot skip the token update.
     */
    final override fun onNewToken(token: String) {
        val component = FcmComponent.from(applicationContext)

        val logger = LoggingConfig.logger
        if (logger.enabled) {
            logger.logger.log(Level.INFO, "Token refreshed: $token")
        }

        component
            .fcmComponent
            .tokenUpdater.updateToken(token)
    }
}
