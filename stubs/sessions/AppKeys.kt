// Stand-in for the Firebase Sessions SDK's internal preference keys (its sessions data store).
package sessions

import androidx.datastore.preferences.core.stringPreferencesKey

object AppKeys {
    /** The current session id, as a string preference. */
    @JvmField
    val SESSION = stringPreferencesKey("session_id")
}
