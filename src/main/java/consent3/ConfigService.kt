package consent3

/**
 * The consent that the ad networks wait for before they start.
 */
interface ConfigService {

    /** Suspends until the consent is settled: the initial consent check has passed. */
    suspend fun awaitReady()
}
