package app.cache2

/** What the disk cache handle is to its users; nothing calls a member of it yet. */
interface CacheApi
