/*
 * Destination telling FragmentNavigator to start an activity with this intent.
 */
package app.consent.ui

import android.content.Intent

internal data class OpenActivity(
    val intent: Intent
) : ConsentDestination()
