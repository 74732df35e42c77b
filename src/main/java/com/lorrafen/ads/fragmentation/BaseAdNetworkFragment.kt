/*
 * Base class for per-network fragments that fixes the network and context, leaves every consent
 * and testing hook null for subclasses to override, and reads initialization state from
 * NetworkInitTracker, keyed by adNetwork.
 */
package com.lorrafen.ads.fragmentation

import adnetwork.init.NetworkInitTracker
import android.content.Context
import com.lorrafen.ads.AdNetwork
import consent3.ConsentState
import consent.sdk.AdNetworkFragment
import io.reactivex.Completable
import io.reactivex.Completable.create as DeferredCompletable

abstract class BaseAdNetworkFragment(
    final override val adNetwork: AdNetwork,
    val context: Context,
) : AdNetworkFragment {

    override val boolConsentConsumer: ((Boolean) -> Unit)? = null
    override val iabConsentConsumer: ((ConsentState) -> Unit)? = null
    override val enableTesting: ((Boolean) -> Unit)? = null

    /**
     * Evaluated again on every read, so it reflects the tracker at that moment.
     */
    open val isInitialized: Boolean
        get() = NetworkInitTracker.initializedNetworks.contains(adNetwork)

    // Completes once the network reports that its SDK has been initialized
    open fun getInitCompletable(): Completable = DeferredCompletable { emitter ->
        NetworkInitTracker.addCallback(adNetwork) { emitter.onComplete() }
    }
}
