package app.workactions

import app.work.WorkSource

/**
 * A piece of work of a [source], of the given [kind].
 */
class WorkAction(val source: WorkSource, val kind: Int)
