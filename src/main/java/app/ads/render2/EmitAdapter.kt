package app.ads.render2

import app.ads.impression.ImpressionData
import app.nativead.NativeAdController
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector whose [kind] says what each value is handed to. Kind 4: the cross-promo
 * controller's events, the impression of the promo on screen (null when none is), become the
 * promo ad controller's current impression.
 */
class EmitAdapter(private val target: Any, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            else -> (target as NativeAdController).state = value as ImpressionData?
        }
    }
}
