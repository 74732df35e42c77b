package ads.push.log

import app.ads3.AdsLogger

/** The push module's logger. */
object PushLogger {
    val log: AdsLogger = AdsLogger("PushLogger", "com.lorrafen.push")
}
