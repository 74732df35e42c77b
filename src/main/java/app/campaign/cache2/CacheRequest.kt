package app.campaign.cache2

/** One cached part of a campaign, kept in its own directory. */
interface CacheRequest {
    /** The part's directory name inside the campaign's cache directory. */
    fun fileName(): String

    /** The part's name in logs. */
    fun partName(): String
}
