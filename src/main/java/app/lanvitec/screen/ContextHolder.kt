package app.lanvitec.screen

import android.content.Context

/** Carries the context that a screen's data loader and the crash platform check read. */
class ContextHolder(@JvmField val context: Context)
