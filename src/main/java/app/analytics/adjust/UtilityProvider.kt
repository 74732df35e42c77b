package app.analytics.adjust

/** A holder of stand-alone helper functions. */
interface UtilityProvider
