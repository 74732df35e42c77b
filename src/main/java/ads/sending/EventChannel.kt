package ads.sending

import app.ads3.AdsLogger
import java.util.concurrent.atomic.AtomicBoolean

/** An event channel that holds events until sending is enabled for good. */
interface EventChannel {
    val log: AdsLogger
    val sendingEnabled: AtomicBoolean
}
