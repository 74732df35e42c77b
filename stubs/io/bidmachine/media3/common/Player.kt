// Stand-in for BidMachine's bundled media3 Player (io.bidmachine.media3.common) and its Listener,
// which hears of the player's state changes.
package io.bidmachine.media3.common

interface Player {
    interface Listener {
        /** The player's state is now [state]; [reason] says what changed. */
        fun onStateChanged(state: SimpleBasePlayer.State, reason: Int) {}
    }
}
