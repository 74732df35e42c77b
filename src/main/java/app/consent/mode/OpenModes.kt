package app.consent.mode

import app.consent6.OpenMode

/**
 * The privacy dashboard's open mode id for a mode number: 1 opens the dashboard, 2 opens it on the
 * preferences.
 */
fun Int.toConsentId(): Int = OpenMode.values()[this - 1].id
