/*
 * Acts as many small event handlers in one class: the constructor fixes kind and the initial
 * payload, and onEvent switches on kind, casts payload to the matching type and writes one
 * attribute into the event. Kind 5 instead forwards the event to a set of handlers. Payload is
 * mutable: kind 0 replaces it whenever the A/B groups flow emits on the IO scope, and kind 4
 * relies on a banner size being assigned later.
 */
package app.analytics3

import android.app.Application
import android.content.res.Resources
import app.abtest.AbTestManager
import app.abtest.AbTestManager as AbTestManagerImpl
import app.adid.LimitAdTracking
import app.ads.banner.BannerSize
import app.ads.config.MediatorConfig
import app.adunit.AdUnitType
import app.consent.ConsentSource
import app.consent.agap.AgapConsentSource
import app.consent.agap.AgapConsentState
import app.consent.ccpa.CcpaConsentSource
import app.consent.ccpa.CcpaConsentState
import app.consent.easy.EasyConsentSource
import app.consent.easy.EasyConsentState
import app.consent.gdpr.GdprConsentSource
import app.consent.gdpr.GdprConsentState
import app.ads.info.EventBuilder
import app.scope.ScopeHolder
import app.events.EventHandler
import androidx.webkit.WebViewCompat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.ixrino.ConnectionInfo
import network2.NetworkManager

class AnalyticsAttributeProvider : EventHandler {
    /**
     * Fixed for the object's lifetime; it decides which branch of onEvent runs and therefore which
     * type payload must hold.
     */
    @JvmField
    val kind: Int

    /**
     * Must hold the type its kind's branch casts to, or onEvent throws ClassCastException.
     */
    @JvmField
    var payload: Any? = null

    constructor(abTestManager: AbTestManager) {
        kind = 0
        payload = emptySet<String>()
        val abTestsFlow = (abTestManager as AbTestManagerImpl).prefs.abGroupsFlow()
        // Only the group values are kept, not the test names; until the first emission the empty
        // set makes ab_groups an empty string.
        abTestsFlow.onEach { payload = it.values }.launchIn(ScopeHolder.ioScope)
    }

    constructor(resources: Resources) {
        kind = 1
        payload = resources
    }

    /**
     * Every kind except 4 starts with AdUnitType.MAIN, the value branch 2 reads.
     */
    constructor(kind: Int) {
        this.kind = kind
        // Kind 4 starts without a payload.
        if (kind != 4) {
            payload = AdUnitType.MAIN
        }
    }

    constructor(initialConfig: MediatorConfig) {
        kind = 3
        payload = initialConfig
    }

    constructor(handlers: Set<EventHandler>) {
        kind = 5
        payload = handlers
    }

    constructor(source: AgapConsentSource) {
        kind = 6
        payload = source
    }

    constructor(source: CcpaConsentSource) {
        kind = 7
        payload = source
    }

    constructor(source: EasyConsentSource) {
        kind = 8
        payload = source
    }

    constructor(source: GdprConsentSource) {
        kind = 9
        payload = source
    }

    constructor(lat: LimitAdTracking) {
        kind = 10
        payload = lat
    }

    constructor(connectionManager: NetworkManager) {
        kind = 11
        payload = connectionManager
    }

    constructor(application: Application) {
        kind = 12
        payload = application
    }

    override fun onEvent(event: EventBuilder) {
        when (kind) {
            0 -> {
                // Joins groups with commas without a trailing separator, for example {"a", "b"}
                // gives "a,b" and an empty set gives "".
                val sb = StringBuilder()
                for (group in payload as Collection<String>) {
                    if (sb.length != 0) {
                        sb.append(",")
                    }
                    sb.append(group)
                }
                event.putString(sb.toString(), "ab_groups")
            }

            1 -> {
                // Values 1 and 2 are the Android portrait and landscape constants; anything else,
                // such as an undefined orientation, reports "undef".
                val orientation = when ((payload as Resources).configuration.orientation) {
                    1 -> "port"
                    2 -> "land"
                    else -> "undef"
                }
                event.putString(orientation, "orientation")
            }

            2 -> event.putString((payload as AdUnitType).typeName, "type")
            3 -> event.putString((payload as MediatorConfig).adNetwork.value, "mediation")
            4 -> {
                // While no banner size has been assigned, banner_type is omitted rather than
                // written as a default.
                val bannerSize = payload as BannerSize?
                if (bannerSize != null) {
                    event.putInt(bannerSize.typeCode, "banner_type")
                }
            }

            5 -> {
                // Each handler writes into the same event, in the set's iteration order.
                val eventHandlers: Iterator<*> = (payload as Set<*>).iterator()
                while (eventHandlers.hasNext()) {
                    (eventHandlers.next() as EventHandler).onEvent(event)
                }
            }

            6 -> {
                val state = when ((payload as ConsentSource<*>).state() as AgapConsentState) {
                    AgapConsentState.Unknown -> "unknown"
                    AgapConsentState.Accepted -> "accepted"
                    AgapConsentState.Rejected -> "rejected"
                    AgapConsentState.Partial -> "partial"
                }
                event.putString(state, "consent_agap_state")
            }

            7 -> {
                val state = when ((payload as ConsentSource<*>).state() as CcpaConsentState) {
                    CcpaConsentState.Unknown -> "unknown"
                    CcpaConsentState.Accepted -> "accepted"
                    CcpaConsentState.Rejected -> "rejected"
                }
                event.putString(state, "consent_ccpa_state")
            }

            8 -> {
                val state = when ((payload as EasyConsentSource).consentState() as EasyConsentState) {
                    EasyConsentState.Unknown -> "unknown"
                    EasyConsentState.Accepted -> "accepted"
                }
                event.putString(state, "consent_easy_state")
            }

            9 -> {
                val state = when ((payload as GdprConsentSource).gdprState() as GdprConsentState) {
                    GdprConsentState.Unknown -> "unknown"
                    GdprConsentState.Accepted -> "accepted"
                    GdprConsentState.Rejected -> "rejected"
                    GdprConsentState.Partial -> "partial"
                }
                event.putString(state, "consent_gdpr_state")
            }

            // The tracking flag becomes an integer, so enabled limit-ad-tracking reports 1 and
            // disabled reports 0.
            10 -> event.putInt(if ((payload as LimitAdTracking).isLatEnabled()) 1 else 0, "limit_ad")

            // Reads the flow's current value once, so the event gets whatever connection state was
            // last published.
            11 -> event.putString(
                ((payload as NetworkManager).getStateFlow().value as ConnectionInfo).connectionType,
                "connection"
            )

            else -> {
                // The else branch serves kind 12; when no WebView package is reported, both
                // attributes are written as empty strings.
                val packageInfo = WebViewCompat.getCurrentWebViewPackage(payload as Application)
                event.putString(packageInfo?.packageName ?: "", "webview_package")
                event.putString(packageInfo?.versionName ?: "", "webview_version")
            }
        }
    }
}
