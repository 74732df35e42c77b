package googleadid

import android.content.Context

/**
 * Reads the Google advertising id with the app's context.
 */
interface GoogleAdIdSource {
    val application: Context
}
