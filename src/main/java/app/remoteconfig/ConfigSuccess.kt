/*
 * Holds a fetched config body with its eTag, compared by value on both fields.
 */
package app.remoteconfig

class ConfigSuccess(val config: String, val eTag: String) : ConfigCallResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigSuccess) return false

        if (config != other.config) return false
        if (eTag != other.eTag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = config.hashCode()
        // Combines both field hashes, so objects equal under equals share a hash code.
        result = 31 * result + eTag.hashCode()
        return result
    }

    override fun toString(): String {
        return "Success(config=$config, eTag=$eTag)"
    }
}
