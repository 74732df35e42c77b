package consentstring

/**
 * Writes partners' consents as a consent string.
 */
interface ConsentStringCreator {
    fun create(consents: Map<Int, Boolean>): String
}
