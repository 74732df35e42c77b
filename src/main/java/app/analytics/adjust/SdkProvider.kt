package app.analytics.adjust

/** A holder of an SDK's device information. */
interface SdkProvider
