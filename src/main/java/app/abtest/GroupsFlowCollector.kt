package app.abtest


/** At each session start (a started SessionBase), lets the pending A/B events be sent once and sends those already known. */
class GroupsFlowCollector(private val manager: AbTestManager) : suspend (Any?) -> Unit {
    override suspend fun invoke(session: Any?) {
        synchronized(manager) {
            manager.sendAllowed = true
            manager.sendPendingEvents()
        }
    }
}
