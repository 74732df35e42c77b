package adjustid

import com.adjust.sdk.ActivityHandler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Gives the Adjust id, or [emptyId] while access to it is blocked or Adjust forgot the user.
 */
interface AdjustIdSource {
    val blockingEnabled: AtomicBoolean
    val accessAllowed: AtomicBoolean
    val emptyId: String

    /** The default Adjust instance's handler, once read. */
    var activityHandler: ActivityHandler?
}
