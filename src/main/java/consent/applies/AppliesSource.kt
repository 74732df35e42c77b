package consent.applies

import io.reactivex.Single

/**
 * The user's region as the consent server reports it, and where it came from.
 */
interface AppliesSource {

    val region: Region

    val regionSource: ConsentSource

    /** Asks the server again; a call while a request runs does nothing. */
    fun refresh()

    /** Refreshes, then gives the stored region. */
    fun requestRegion(): Single<Region>
}
