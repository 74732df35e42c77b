/*
 * Holds one server event that Gson parses from the keys "e", "p" and "n". The fields default to
 * null and are filled by Gson's reflection rather than by a constructor.
 */
package serverevents2

import com.google.gson.annotations.SerializedName as ConfigKey

internal class ServerEventDto {
    @ConfigKey("e")
    val eventName: String? = null

    @ConfigKey("p")
    val params: Map<String, Any>? = null

    @ConfigKey("n")
    val network: String? = null

    /**
     * Two events are equal only when the name, params map and network all match, and null equals
     * only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerEventDto) return false
        if (eventName != other.eventName) return false
        if (params != other.params) return false
        if (network != other.network) return false
        return true
    }

    override fun hashCode(): Int {
        var result = eventName?.hashCode() ?: 0
        // Each field's hash is folded in with the factor 31, and a null field counts as 0.
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (network?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServerEventDto(eventNameOrToken=$eventName, params=$params, network=$network)"
    }
}
