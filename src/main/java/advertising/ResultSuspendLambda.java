/*
 * Coroutine body that reads the current session id from an AdTracker and asks its DocumentAccessor
 * whether the page for that id is loaded. It stores the answer in the tracker's state flow and
 * runs to completion without suspending.
 */
package advertising;

import ad.campaign.DocumentAccessor;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResultSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdTracker context;

    public ResultSuspendLambda(AdTracker adTracker, Continuation continuation) {
        super(2, continuation);
        this.context = adTracker;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResultSuspendLambda(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each invocation works on a fresh instance bound to the same tracker.
        ResultSuspendLambda resultSuspendLambda = (ResultSuspendLambda) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resultSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in as the resume value is rethrown before any lookup happens.
        ResultKt.throwOnFailure(obj);
        AdTracker tracker = this.context;
        MutableStateFlow stateFlow = tracker.getStateFlow();
        int str = tracker.getSessionTracker().getSession().getId();
        // The cast throws ClassCastException if the tracker's accessor is not a DocumentAccessor,
        // and the state flow is then left unchanged.
        Boolean loaded = ((DocumentAccessor) tracker.getDocumentAccessor()).isPageLoaded(str);
        // A StateFlow notifies its collectors only when the new Boolean differs from the current
        // one.
        stateFlow.setValue(loaded);
        return Unit.INSTANCE;
    }
}
