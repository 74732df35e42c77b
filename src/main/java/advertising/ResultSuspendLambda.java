package advertising;

import ad.campaign.DocumentAccessor;
import kotlin.ResultKt;
import app.session2.SessionManager;
import events.AdTracker;
import runtime.core.Unit;
import runtime.coroutines.Continuation2;
import runtime.coroutines.jvm.SuspendLambda;
import runtime.flow.MutableStateFlow;
import runtime.flow.StateFlowImpl;
import runtime.functions.BinaryFunction;
import runtime.scope.CoroutineScope;

/**
 * A two-argument suspend block that publishes whether the current session page is loaded into the
 * tracker's state flow, without suspending.
 */
public final class ResultSuspendLambda extends SuspendLambda implements BinaryFunction {
    public final AdTracker context;

    public ResultSuspendLambda(AdTracker adTracker, Continuation2 continuation) {
        super(2, continuation);
        this.context = adTracker;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ResultSuspendLambda(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // A fresh instance per call keeps each run separate from this one.
        ResultSuspendLambda resultSuspendLambda = (ResultSuspendLambda) create(coroutineScope, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        resultSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume value before any state is read.
        ResultKt.throwOnFailure(obj);
        AdTracker tracker = this.context;
        MutableStateFlow stateFlow = (MutableStateFlow) tracker.stateFlow;
        String str = ((SessionManager) tracker.sessionTracker).session.pageId;
        // The page id is read on each run, so the current session's page is the one checked.
        Boolean loaded = ((DocumentAccessor) tracker.documentAccessor).isPageLoaded(str);
        ((StateFlowImpl) stateFlow).j(loaded);
        return Unit.INSTANCE;
    }
}
