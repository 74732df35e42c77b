/*
 * Packs one deferred composer step into a function object, invoked later with the applier, slot
 * writer and remember manager; kind picks the branch and the payload type it expects.
 */
package compose.runtime

// `kind` selects which recorded slot-table operation this instance performs.
internal class ComposerAction(
    private val payload: Any?,
    private val kind: Int
) : (Applier<Any?>, SlotWriter, RememberManager) -> Unit {
    override fun invoke(
        applier: Applier<Any?>,
        slots: SlotWriter,
        rememberManager: RememberManager
    ) {
        @Suppress("UNCHECKED_CAST") when (kind) {
            // Kind 0 needs a () -> Unit payload, which is queued as a side effect rather than run
            // now.
            0 -> rememberManager.sideEffects.add(payload as () -> Unit)

            // Kind 1 moves the applier down into each node of the array, in array order.
            1 -> for (node in payload as Array<*>) {
                applier.down(node)
            }

            else -> {
                // Any other kind needs an Anchor; a wrong payload type throws ClassCastException
                // only when the action runs.
                val anchor = payload as Anchor
                slots.ensureStarted(slots.anchorIndex(anchor))
            }
        }
    }
}
