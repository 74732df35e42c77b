package app.session

/** The sessions data read from the store; [isDefault] marks the empty data used when none could be read. */
internal data class StoredSessionData(val isDefault: Boolean)
