// Stand-in for BidMachine's bundled media3 SimpleBasePlayer (io.bidmachine.media3.common) and the
// State it tells its listeners about.
package io.bidmachine.media3.common

abstract class SimpleBasePlayer : Player {
    class State
}
