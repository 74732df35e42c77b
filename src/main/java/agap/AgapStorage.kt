package agap

import prefs.Preference

/**
 * What the AGAP partner list keeps of its last load: the number of partners and the list's
 * version name.
 */
interface AgapStorage {
    val vendorsCount: Preference<Int>
    val vendorsVersion: Preference<String>
}
