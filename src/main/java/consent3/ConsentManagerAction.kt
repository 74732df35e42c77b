package consent3

import io.reactivex.functions.Action

/**
 * The action [ConsentManager] runs once the initial consent check has passed (at once when it
 * already had): the identification IDs are brought up to date.
 */
class ConsentManagerAction(val owner: ConsentManager, val kind: Int) : Action {

    override fun run() {
        ConsentManager.updateIds(owner)
    }
}
