/*
 * Failed cache result, carrying an optional error code that may be null.
 */
package app.campaign.cache

data class CacheFailure(val errorCode: Int? = null) : CacheResult {
    override fun toString(): String {
        return "Failure(errorCode=$errorCode)"
    }
}
