package ads.eventinfo

import app.ads.info.SessionInfo

/** A parsed event routing table. */
sealed interface ConfigResult

/** The routing settings of each event, by event name. */
data class Snapshot(val events: Map<String, SessionInfo>) : ConfigResult
