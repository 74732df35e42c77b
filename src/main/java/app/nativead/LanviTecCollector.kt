package app.nativead

import bratazo.LanviTecComponent
import bratazo.LanviTecSource
import app.ads.render2.EmitAdapter

internal class LanviTecCollector(
    private val viewModel: LanviTecSource,
    private val listener: NativeAdController
) {

    /**
     * Suspends while collecting the manager's events. Throws ClassCastException unless viewModel
     * is a LanviTecComponent.
     */
    suspend fun collect() {
        (viewModel as LanviTecComponent).lanviTecControllerImpl.events.collect(EmitAdapter(listener, 4))
    }
}
