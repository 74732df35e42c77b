/*
 * Tracker event that carries a resolved link URL for the screen to open.
 */
package app.lanvitec.ui

data class OpenLinkEvent(val url: String) : LanviTecTracker
