package app.cache2;

import Mf.Unit;

import Qf.Continuation;

import Sf.SuspendLambda;

import Xf.Function2;

import hg.CoroutineScope;
import hg.F_2;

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
        return ((CleanupJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ig.b_2.e0(obj);

        final var cacheInstance = cache;
        // Runs under the cache lock so trimming and rebuilding don't interleave with other
        // synchronized cache operations.
        synchronized (cacheInstance) {
            // Nothing to do before initialization or after close.
            if (!cacheInstance.initialized || cacheInstance.closed) return Unit.INSTANCE;
            try {
                if (false) {
                    throw (IOException) null;
                }
                // Trim failure is recorded in trimFailed instead of escaping the job.
                cacheInstance.trimToSize();
            } catch (final IOException ignored) {
                cacheInstance.trimFailed = true;
            }
            try {
                if (false) {
                    throw (IOException) null;
                }
                // Journal is rebuilt only once redundant operations reach 2000.
                if (cacheInstance.redundantOpCount >= 2000) cacheInstance.rebuildJournal();
            } catch (final IOException ignored) {
                cacheInstance.rebuildFailed = true;
                // On rebuild failure, rebuildFailed is set and journalWriter is replaced with a
                // new writer.
                cacheInstance.journalWriter = F_2.w(new Fg.f_2());
            }
        }
        return Unit.INSTANCE;
    }
}
