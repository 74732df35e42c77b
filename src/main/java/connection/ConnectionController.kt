package connection

import connectionstate.ConnectionStatus
import java.util.concurrent.atomic.AtomicReference

/**
 * A connection and its current [status].
 */
interface ConnectionController {
    val status: AtomicReference<ConnectionStatus>
}
