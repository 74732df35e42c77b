/*
 * Routes analytics callbacks by the handler's id, so one class acts as error handler, consent
 * handler, bid flush trigger, filter, mapper or event sink. Its invoke method returns Unit, a
 * Boolean or a CustomEvent depending on that role. Events that reach process go to one of
 * manager's streams: gdprEvents when their info is ready, preTermsEvents while the user is in a
 * GDPR region without accepted consent, and events otherwise.
 */
package app.analytics2

import app.ads.info.BidInfo
import app.ads.info.CustomEvent
import app.ads.info.EventImpl
import app.ads.info.SessionInfo
import analytics.tracker.TrackerType as AnalyticsModule
import logging.LogHolder as AnalyticsLog
import ad.scope.IoScopeHolder as AnalyticsScope
import ads.eventinfo.Snapshot as ServiceInfoStorage
import consent3.AnalyticsConsent
import consent3.AdsManager as ConsentManager
import easyconsent.ConsentStatus
import com.moloco.sdk.internal.publisher.nativead.i_2
import java.util.logging.Level
import kotlin.concurrent.withLock

class AnalyticsEventHandler(val manager: AnalyticsManager, val id: Int) : (Any?) -> Any? {

    /**
     * Id 3 rebuilds the event and sends it straight to manager.events, bypassing the readiness and
     * consent checks; every other id goes through the GDPR routing.
     */
    fun process(event: CustomEvent) {
        when (id) {
            3 -> {
                // Re-create the event so that it gets a fresh timestamp
                val original = event.event
                val fixed = EventImpl(original.getName(), original.getData())
                val log = AnalyticsLog.log
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "fix ${original.getName()} timestamp: ${original.getTimestamp()} -> ${fixed.timestamp}"
                    )
                }
                // The rebuilt event keeps the original eventInfo, so only the inner event object
                // changes.
                manager.events.onNext(CustomEvent(fixed, event.eventInfo))
            }

            else -> {
                // Ready events always go to gdprEvents; the skip flag is computed only for the log
                // line and does not change where the event goes.
                if (event.eventInfo.isReady()) {
                    manager.lock.withLock {
                        val log = AnalyticsLog.log
                        if (log.enabled) {
                            val consentManager = manager.consentManager as ConsentManager
                            val skip = consentManager.consentModule.consentSettings.privacyState.isGdprRegion() &&
                                consentManager.consentModule.consentSettings.regionState.getCurrentState() != ConsentStatus.ACCEPTED
                            log.logger.log(Level.FINE, "Processed event gdpr: $event. Skip gdpr: $skip")
                        }
                        manager.gdprEvents.onNext(event)
                    }
                } else {
                    // Same GDPR test as above: in a GDPR region with consent not ACCEPTED, the
                    // event is held back as pre-terms.
                    val consentManager = manager.consentManager as ConsentManager
                    if (consentManager.consentModule.consentSettings.privacyState.isGdprRegion() &&
                        consentManager.consentModule.consentSettings.regionState.getCurrentState() != ConsentStatus.ACCEPTED
                    ) {
                        val log = AnalyticsLog.log
                        if (log.enabled) {
                            log.logger.log(Level.FINE, "Processed event pre-terms: $event")
                        }
                        // Once preTermsEvents has been set to null, the safe call drops the event.
                        manager.preTermsEvents?.onNext(event)
                    } else {
                        val log = AnalyticsLog.log
                        if (log.enabled) {
                            log.logger.log(Level.FINE, "Processed event: $event")
                        }
                        manager.events.onNext(event)
                    }
                }
            }
        }
    }

    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> {
                val e = o as Throwable
                val log = AnalyticsLog.log
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Unable to initialize modules-analytics", e)
                }
                // After logging, the throwable is passed on to eventsSubject, so its subscribers
                // see the initialization failure.
                manager.eventsSubject.onError(e)
                return Unit
            }

            1 -> {
                val consent = o as AnalyticsConsent
                // Takes the same lock as the ready-event path of process, so consent is never
                // applied while such an event is being emitted.
                manager.lock.withLock {
                    val log = AnalyticsLog.log
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "Analytics consent acquired: $consent")
                    }
                    // The cleaner's consent is true only when the ETS entry exists and is true; a
                    // missing entry counts as false.
                    manager.cleaner.setConsent(consent.trackerConsents[AnalyticsModule.ETS] == true)
                    AnalyticsManager.applyConsent(manager, consent)
                }
                return Unit
            }

            2 -> {
                val event = o as BidInfo
                i_2.x0(AnalyticsScope.scope, null, 0, { flushDataCoroutine(manager, event) }, 3)
                return Unit
            }

            3 -> {
                process(o as CustomEvent)
                return Unit
            }

            4 -> {
                val event = o as BidInfo
                val name = event.getName()
                // Used as a filter: an event passes when its name has service info registered or
                // the event is itself a SessionInfo.
                if (!(manager.serviceInfoRegistry.storage as ServiceInfoStorage).events.containsKey(name) &&
                    event !is SessionInfo
                ) {
                    val log = AnalyticsLog.log
                    if (log.enabled) {
                        log.logger.log(Level.SEVERE, "Unable to send event without service info: $event")
                    }
                    return false
                }
                return true
            }

            5 -> {
                val event = o as BidInfo
                val name = event.getName()
                // Used as a mapper: registered info wins, an existing CustomEvent passes through,
                // and otherwise the event serves as its own SessionInfo. The id 4 check makes that
                // cast hold when the name has no entry.
                val info = (manager.serviceInfoRegistry.storage as ServiceInfoStorage).events[name] as SessionInfo?
                return if (info != null) {
                    CustomEvent(event, info)
                } else if (event is CustomEvent) {
                    event
                } else {
                    CustomEvent(event, event as SessionInfo)
                }
            }

            else -> {
                // Ids outside 0 to 5, such as 6, use the readiness and GDPR routing in process.
                process(o as CustomEvent)
                return Unit
            }
        }
    }
}
