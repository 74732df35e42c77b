package cache

import j2.Closed
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext

class ResultLoader(
    val cache: Failure,
    val dispatcher: Closed,
    val job: qg.j_2,
    val retries: Int
) : Loader {
    /**
     * Runs the load while holding [job], which is released afterwards.
     *
     * @return The result of the load.
     */
    override suspend fun fetch(): LoadResult {
        job.a()

        // c() runs whenever a() returned, even when fetchInternal throws or the coroutine is
        // cancelled.
        try {
            return withContext(EmptyCoroutineContext, { fetchInternal() })
        } finally {
            job.c()
        }
    }


}
