package app.ads.interstitial2

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ironSource rewarded listeners that [RewardedVideoRouter] passes the SDK's callbacks to, as
 * [ListenerRegistry] holds the interstitial ones; [instanceIds] are the instances post-bid uses.
 */
object RewardedListenerRegistry {
    val listeners: MutableList<ISDemandOnlyRewardedVideoListener> = CopyOnWriteArrayList()

    val instanceIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
}
