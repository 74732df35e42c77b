package app.ads2

import androidx.transition.N_2
import com.google.android.gms.tasks.Task
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Supplier

/**
 * The app's identifiers: advertising id, easy app id, EUID, installation id, and whether the
 * Adjust and Firebase ids may be collected.
 */
interface Identification {

    /** The advertising id, "unknown" when the service gives none. */
    val googleAdId: Single<String>

    fun getAdId(): String

    /** Holds the EUID store: [N_2.value] is the IdProvider, [N_2.getCachedId] the stored EUID. */
    val euidManager: N_2

    /** Made once and kept, so it stays the same across calls and launches. */
    val installationId: Supplier<String>

    val adjustEnabled: AtomicBoolean

    val firebaseEnabled: AtomicBoolean

    /** Completes once the advertising id has been read. */
    fun identificationTask(): Task<String>

    companion object {
        @JvmStatic
        fun get(): Identification = AdsManager.getInstance()

        val instance: Identification
            get() = get()
    }
}
