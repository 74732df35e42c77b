/*
 * Holds one deferred slot-table step as a function object; kind chooses between registering a
 * remembered observer and updating the current slot.
 */
package compose.runtime

internal class SlotAction(
    private val payload: Any?,
    private val kind: Int
) : (Applier<Any?>, SlotWriter, RememberManager) -> Unit {
    override fun invoke(
        applier: Applier<Any?>,
        slots: SlotWriter,
        rememberManager: RememberManager
    ) {
        when (kind) {
            // The payload must be a RememberObserver here, or the cast throws when the action
            // runs.
            0 -> rememberManager.remembering(payload as RememberObserver)
            else -> slots.update(payload)
        }
    }
}
