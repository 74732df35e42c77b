package app.analytics4

/** One request to the event server: one stored event, or a batch of them. */
sealed class EtsRequest
