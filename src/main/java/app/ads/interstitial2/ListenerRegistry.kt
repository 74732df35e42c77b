package app.ads.interstitial2

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The demand-only IronSource interstitial listeners of the loaded ads. Ads add theirs when created
 * and remove them when destroyed, from any thread.
 */
object ListenerRegistry {
    val interstitialListeners: MutableList<ISDemandOnlyInterstitialListener> = CopyOnWriteArrayList()
}
