/*
 * Suspend lambda that turns a Session argument into a flow. create copies the argument into a new
 * instance, invoke runs that instance's invokeSuspend at once, and invokeSuspend wraps the
 * session's MutableStateFlow as a read-only StateFlow inside an IndexedFlow of kind 0, with the
 * session as its argument.
 */
package analytics.session;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import app.session2.Session;
import app.session2.SessionBase;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class FlowBuilder extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FlowBuilder builder = new FlowBuilder(2, continuation);
        builder.item = value;
        return builder;
    }

    @Override
    public final Object invoke(Object session, Object continuation) {
        // Runs the body directly without suspending; the cast fails with ClassCastException if the
        // argument is not a SessionBase.
        return ((FlowBuilder) this.create((SessionBase) session, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SessionBase session = (SessionBase) this.item;
        MutableStateFlow flow = ((Session) session).getStateFlow();
        StateFlow filtered = FlowKt.asStateFlow(flow);
        // Kind 0 makes IndexedFlow collect through a DispatchingCollector of kind 1 bound to this
        // session.
        return new IndexedFlow(filtered, session, 0);
    }

    public FlowBuilder(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
