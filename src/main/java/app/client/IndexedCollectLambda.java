/*
 * Suspend callback that passes each number it receives to its StateFixer owner as a state index.
 * invoke creates a fresh instance carrying the number and runs it at once, so index belongs to
 * that single call.
 */
package app.client;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class IndexedCollectLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int index;
    public final StateFixer owner;

    public IndexedCollectLambda(StateFixer stateFixer, Continuation continuation2) {
        super(2, continuation2);
        this.owner = stateFixer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        IndexedCollectLambda indexedCollectLambda = new IndexedCollectLambda(this.owner, continuation2);
        // intValue narrows wider numbers, so a Long of 4294967298 arrives as 2.
        indexedCollectLambda.index = ((Number) obj).intValue();
        return indexedCollectLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IndexedCollectLambda) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A failed result is rethrown above before the owner is told anything.
        this.owner.onStateChange(this.index);
        return Unit.INSTANCE;
    }
}
