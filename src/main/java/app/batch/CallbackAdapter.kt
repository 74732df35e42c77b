/*
 * Lets one object serve through apply, as an accessibility command, as a player listener event and
 * as a track-selection dialog callback. Each interface method casts owner to the type it needs. It
 * then either handles the call itself or forwards owner and kind to a static helper, so owner's
 * type must match the interface through which the instance is registered.
 */
package app.batch

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.google.android.material.sidesheet.SideSheetBehavior
import consent.vendorlist.VendorListManager
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.TrackGroup
import io.bidmachine.media3.common.TrackSelectionOverride
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.ui.TrackSelectionDialogBuilder
import java.util.logging.Level
import logging.DebugLogger
import ui.render.SdkWiring

class CallbackAdapter(
    private val owner: Any,
    private val kind: Int,
) : of.f_2<Any, Any>, AccessibilityViewCommand, ListenerSet.Event<Player.Listener>, TrackSelectionDialogBuilder.DialogCallback {
    override fun apply(value: Any): Any {
        return when (kind) {
            // Kind 0 logs the batch-send failure at SEVERE with its stack trace and returns -1
            // instead of rethrowing.
            0 -> {
                val w = owner as SdkWiring
                val throwable = value as Throwable
                val logger = w.state as DebugLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.SEVERE, "[BATCH] Error on batch send, error ${throwable.message}, waiting", throwable)
                }
                -1
            }
            else -> {
                val m = owner as VendorListManager
                (if (m.isVendorListValid()) {
                    tf.h_2.b
                } else {
                    m.lazyHolder.value as jf.a_2
                }).c(m.refreshVendorList(false)).g()
            }
        }
    }

    override fun invoke(listener: Player.Listener) {
        // Forwards owner as a SimpleBasePlayer.State together with kind and the listener. The two
        // methods below follow the same pattern with their own owner types.
        SimpleBasePlayer.u(this.owner as SimpleBasePlayer.State, this.kind, listener)
    }

    override fun onTracksSelected(isDisabled: Boolean, overrides: Map<TrackGroup, TrackSelectionOverride>) {
        TrackSelectionDialogBuilder.a(this.owner as Player, this.kind, isDisabled, overrides)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return SideSheetBehavior.a(this.owner as SideSheetBehavior<*>, this.kind, view)
    }
}
