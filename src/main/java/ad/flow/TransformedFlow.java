/*
 * Flow that, when collected, collects its upstream flow into a ConsentEmitFilter built from the
 * caller's scope and the SyncManager, so upstream values go to that filter instead of straight to
 * the scope.
 */
package ad.flow;

import lang.Unit;

import continuation.Continuation2;

import intrinsics.CoroutineSingletons;

import flows.Flow;
import flows.ProducerScope;

public final class TransformedFlow implements Flow {
    public final Flow upstream;
    public final SyncManager transform;

    @Override
    public final Object collect(ProducerScope scope, Continuation2 continuation2) {
        Object collect = this.upstream.collect(new ConsentEmitFilter(scope, this.transform), continuation2);
        // The suspension marker is returned unchanged so the caller suspends too; any other result
        // means collection finished and is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }

    public TransformedFlow(Flow upstream, SyncManager transform) {
        this.upstream = upstream;
        this.transform = transform;
    }
}
