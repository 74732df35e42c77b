// Stand-in for BidMachine's bundled media3 listener event (io.bidmachine.media3.common): tells a
// player listener the new state and the reason for the change.
package io.bidmachine.media3.common

import io.bidmachine.media3.common.util.ListenerSet

class u_2(private val state: SimpleBasePlayer.State, private val value: Int) : ListenerSet.Event<Player.Listener> {
    override fun invoke(listener: Player.Listener) {
        listener.onStateChanged(state, value)
    }
}
