/*
 * Maps advertising info to its id, or to "unknown" when the id is null, through one shared
 * instance.
 */
package app.ads2

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.jvm.internal.Lambda

internal class AdIdMapper private constructor() : Lambda<String>(1), (AdvertisingIdClient.Info) -> String {
    override fun invoke(v: AdvertisingIdClient.Info): String {
        val id = v.id
        return id ?: "unknown"
    }

    companion object {
        val instance: AdIdMapper = AdIdMapper()
    }
}
