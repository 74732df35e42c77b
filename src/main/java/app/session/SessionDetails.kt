/*
 * Holds one session's ids, index and start timestamp, with equality and hashing over all four
 * fields.
 */
package app.session

internal data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionDetails) return false
        return sessionId == other.sessionId &&
        firstSessionId == other.firstSessionId &&
        sessionIndex == other.sessionIndex &&
        sessionStartTimestampUs == other.sessionStartTimestampUs
    }

    override fun hashCode(): Int {
        // Combines the fields in order with the multiplier 31. Because equals compares the same
        // four fields, equal details give equal hashes.
        var result = sessionId.hashCode()
        result = 31 * result + firstSessionId.hashCode()
        // The Int is added as is. The Long timestamp goes through hashCode, which folds its high
        // and low 32 bits together.
        result = 31 * result + sessionIndex
        result = 31 * result + sessionStartTimestampUs.hashCode()
        return result
    }
}
