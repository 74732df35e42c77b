package app.ads2

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single

/**
 * Reads the advertising id service anew on each subscription.
 */
interface AdvertisingIdSource {
    fun getAdvertisingId(): Single<AdvertisingIdClient.Info>
}
