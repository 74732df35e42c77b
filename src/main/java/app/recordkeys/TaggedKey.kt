package app.recordkeys

/**
 * The key of a tagged record: its id with its tags.
 */
data class TaggedKey(val id: String, val tags: Set<String>)
