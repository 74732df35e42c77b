package app.ads.interstitial2

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ironSource interstitial listeners that [InterstitialListenerRouter] passes the SDK's
 * callbacks to: post-bid loads and ads register here by instance id, the mediator's listeners
 * take the rest. [dalvaVelInstanceIds] are the instances post-bid uses.
 */
object ListenerRegistry {
    val listeners: MutableList<ISDemandOnlyInterstitialListener> = CopyOnWriteArrayList()

    /** The same list under the name the loaders use. */
    val interstitialListeners: MutableList<ISDemandOnlyInterstitialListener> get() = listeners

    val dalvaVelInstanceIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
}
