/*
 * Maps a string to the AdNetwork whose value matches it ignoring case, or UNKNOWN if none matches.
 */
package app.ads

import com.lorrafen.ads.AdNetwork

object AdNetworkParser {

    fun fromValue(value: String): AdNetwork {
        return AdNetwork.values().firstOrNull { network ->
            network.value.equals(value, ignoreCase = true)
        } ?: AdNetwork.UNKNOWN
    }
}
