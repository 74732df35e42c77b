package fcmlog

import logging.DebugLogger

/** The push messaging (FCM) logger. */
object LoggingConfig {
    val logger = DebugLogger("Fcm", "com.lorrafen.fcm")
}
