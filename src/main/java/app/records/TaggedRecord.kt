package app.records

/**
 * A record with its id and the tags it is filed under.
 */
data class TaggedRecord(val id: String, val tags: Set<String>)
