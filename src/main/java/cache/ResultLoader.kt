package cache

import coil.decode.DecodeResult as LoadResult
import coil.decode.Decoder as Loader
import coil.decode.ImageSource as Failure
import coil.request.Options as Closed
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

class ResultLoader(
    val cache: Failure,
    val dispatcher: Closed,
    val job: Semaphore,
    val retries: Int
) : Loader {
    /**
     * Runs the load while holding [job], which is released afterwards.
     *
     * @return The result of the load.
     */
    override suspend fun decode(): LoadResult {
        job.acquire()

        // c() runs whenever a() returned, even when fetchInternal throws or the coroutine is
        // cancelled.
        try {
            return withContext(EmptyCoroutineContext, { fetchInternal() })
        } finally {
            job.release()
        }
    }


}
