package tasks

import io.reactivex.functions.Action

/** Runs [task] as an Rx action (kind 11: a sync task). */
class TaskAction(private val task: Runnable, @JvmField val kind: Int) : Action {
    override fun run() {
        task.run()
    }
}
