/*
 * Runs one maintenance pass over a DiskCache as a Kotlin suspend lambda. It holds the cache's
 * monitor throughout, and it does nothing unless the cache is initialized and not closed. Within
 * the pass it trims the cache to its size limit, then rewrites the journal once redundantOpCount
 * reaches 2000. Failures are recorded rather than thrown.
 */
package app.cache2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import okio.Okio;

import java.io.IOException;

public final class CleanupJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DiskCache cache;

    public CleanupJob(DiskCache cache, Continuation continuation) {
        super(2, continuation);
        this.cache = cache;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CleanupJob(cache, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh job bound to the given continuation and runs the pass immediately,
        // resuming it with Unit.
        return ((CleanupJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);

        final var cacheInstance = cache;
        synchronized (cacheInstance) {
            if (!cacheInstance.initialized || cacheInstance.closed) return Unit.INSTANCE;
            try {
                if (false) {
                    throw (IOException) null;
                }
                cacheInstance.trimToSize();
            } catch (final IOException ignored) {
                // A failed trim is only flagged; the journal check below still runs.
                cacheInstance.trimFailed = true;
            }
            try {
                if (false) {
                    throw (IOException) null;
                }
                if (cacheInstance.redundantOpCount >= 2000) cacheInstance.rebuildJournal();
            } catch (final IOException ignored) {
                // After a failed rebuild, the journal writer becomes a buffered blackhole sink, so
                // later journal writes are discarded instead of failing again.
                cacheInstance.rebuildFailed = true;
                cacheInstance.journalWriter = Okio.buffer(Okio.blackhole());
            }
        }
        return Unit.INSTANCE;
    }
}
