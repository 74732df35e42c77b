package android.support.v4.media

import app.consent10.CompositeConsentStateProvider
import app.events.EventHandler

/**
 * The consent module's event attribute slots: [b] the easy consent, [c] the GDPR consent, [g] the
 * CCPA consent and [h] the AGAP consent state; [j] writes all of them.
 */
class d_2(
    @JvmField val b: EventHandler,
    @JvmField val c: EventHandler,
    @JvmField val g: EventHandler,
    @JvmField val h: EventHandler,
    @JvmField val j: CompositeConsentStateProvider,
)
