/*
 * Carries the app id and analytics prefs alongside the context and network manager given to
 * ReceiverRegistrar. EventInfoConfig builds one and passes it to each refresh request.
 */
package ads.eventinfo

import android.content.Context
import app.settings.AnalyticsPrefs
import app.consent7.ReceiverRegistrar
import network2.NetworkManager

class EventInfoConfigSource(
    context: Context,
    networkManager: NetworkManager,
    val appId: String,
    val preferences: AnalyticsPrefs,
) : ReceiverRegistrar(context, networkManager)
