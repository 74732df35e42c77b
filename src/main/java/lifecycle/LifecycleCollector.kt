/*
 * Throttles copying from source to target. When no job is pending, it copies the source's current
 * value at once, ignoring its argument, and starts a StateSyncJob. Values that arrive while that
 * job is pending are skipped, so updates at 0, 100 and 200 ms are copied at 0 and 300 ms.
 */
package lifecycle

import androidx.lifecycle.MediatorLiveData as K_2
import androidx.lifecycle.MutableLiveData as L_2
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LifecycleCollector<T>(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val target: K_2<T>,
    private val source: L_2<T>,
    private val scope: LifecycleCoroutineScope
) : (T) -> Unit {

    private val delayMillis = 300L

    override fun invoke(value: T) {
        if (jobRef.element == null) {
            target.setValue(source.value)
            jobRef.element = scope.launch {
                StateSyncJob(
                    delayMillis,
                    target,
                    source,
                    jobRef
                ).run()
            }
        }
    }

}
