package sessioninfo

import app.session2.SessionTracker
import app.settings2.ConfigStore
import consent.ConsentState
import app.money.ChainedObservable as Relay

/** Session facts for ad analytics events: the tracker's session, the ad states seen on [states]. */
class SessionInfoProvider(
    val settings: ConfigStore,
    val sessionTracker: SessionTracker,
    val states: Relay,
    val debuggable: Boolean,
    val clock: ConsentState,
    val counter: SessionCounter,
) {
    val sessionId: Int get() = sessionTracker.session.sessionId
}
