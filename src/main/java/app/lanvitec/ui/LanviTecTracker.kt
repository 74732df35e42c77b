package app.lanvitec.ui

/** What the playable's view model asks of its screen: open a link or close. */
sealed interface LanviTecTracker

/** Asks the screen to finish. */
object CloseEvent : LanviTecTracker
