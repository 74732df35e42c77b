/*
 * After the delay, copies the source's value into the target if it differs, then clears the shared
 * job reference so that the next value is copied at once.
 */
package lifecycle

import androidx.lifecycle.LiveData as I_2
import androidx.lifecycle.MediatorLiveData as K_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal class StateSyncJob<T>(
    private val delayMillis: Long,
    private val target: K_2<T>,
    private val source: I_2<T>,
    private val jobRef: Ref.ObjectRef<Job?>
) {

    suspend fun run() {
        delay(delayMillis)

        if (target.value != source.value) {
            target.setValue(source.value)
        }

        jobRef.element = null
    }

}
