package ad.flow

/** The consent server's sync API, as [ConsentApiClient] gives it. */
internal interface ConsentApi
