/*
 * Suspend lambda that ignores its Pair argument and, when run, reports a close to the tracker with
 * reason 3. invoke creates a fresh instance and runs it at once, always returning Unit.
 */
package analytics.session;

import kotlin.Unit;

import kotlin.Pair;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class SessionTimeoutHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdEventTracker tracker;

    public SessionTimeoutHandler(AdEventTracker tracker, Continuation continuation) {
        super(2, continuation);
        this.tracker = tracker;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is not stored; only the tracker is carried into the new instance.
        return new SessionTimeoutHandler(this.tracker, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        SessionTimeoutHandler handler = (SessionTimeoutHandler) this.create((Pair) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Reason 3 differs from codes 1 and 2, which SessionEventHandler uses for state-driven
        // closes.
        this.tracker.reportClose(3);
        return Unit.INSTANCE;
    }
}
