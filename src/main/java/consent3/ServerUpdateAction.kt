package consent3

/**
 * Runs once the region has been detected again after a manual region: the identification IDs are
 * brought up to date (kind 1, the only one used).
 */
class ServerUpdateAction(val owner: ConsentManager, val kind: Int) : () -> Unit {
    override fun invoke() {
        ConsentManager.updateIds(owner)
    }
}
