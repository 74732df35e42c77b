package app.actions

import ads.eventinfo.EventInfoConfig
import io.reactivex.functions.Action

/** Marks the initial config as applied (kind 7): the config's initialization completes. */
class ConfigLoadedAction(private val target: Any, private val kind: Int) : Action {
    override fun run() {
        (target as EventInfoConfig).buffer.onComplete()
    }
}
