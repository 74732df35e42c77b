/*
 * Pairs session data with application info as an event whose type is fixed to SESSION_START.
 * equals, hashCode and toString include that computed type.
 */
package app.session

internal data class SessionEvent(
    val sessionData: SessionInfo,
    val applicationInfo: ApplicationInfo,
) {
    /**
     * The type is computed on each read rather than stored as a constructor property, so the
     * generated data-class members would skip it. The overrides below add it by hand.
     */
    val eventType: EventType
        get() = EventType.SESSION_START

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionEvent) return false
        // eventType is always SESSION_START, so only the other two fields can tell events apart.
        return eventType == other.eventType &&
        sessionData == other.sessionData &&
        applicationInfo == other.applicationInfo
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        result = 31 * result + sessionData.hashCode()
        result = 31 * result + applicationInfo.hashCode()
        return result
    }

    override fun toString(): String =
        "SessionEvent(eventType=$eventType, sessionData=$sessionData, applicationInfo=$applicationInfo)"
}
