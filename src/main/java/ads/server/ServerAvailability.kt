package ads.server

import app.ads3.AdsLogger

/** The event server's availability: published as available again once its timer expires. */
interface ServerAvailability {
    val log: AdsLogger
    val availability: Availability

    interface Availability {
        fun publish(available: Boolean)
    }
}
