/*
 * Value holder for a partner consent map and its list version. Two instances are equal only when
 * both fields match, and the hash is 31 times the map's hash plus the version.
 */
package consent4

class ConsentStateInfo(
    val partnersConsent: Map<Int, Boolean>,
    val version: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ConsentStateInfo) {
            return false
        }
        return when {
            partnersConsent != other.partnersConsent -> false
            version != other.version -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = partnersConsent.hashCode()
        result = 31 * result + version
        return result
    }

    override fun toString(): String {
        return "AgapConsentStateInfo(agapPartnersConsent=$partnersConsent, version=$version)"
    }

}
