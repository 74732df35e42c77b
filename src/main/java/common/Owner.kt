package common

/** What a two-flag enabled state (MultiHolder type 17) is made for; no member is read. */
interface Owner
