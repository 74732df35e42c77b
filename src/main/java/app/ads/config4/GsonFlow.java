/*
 * Flow with two behaviours picked by caseIndex. Case 0 collects upstream into a
 * JsonParsingCollector built from a Gson and a Type; any other value starts a MergedFlowProducer
 * over upstream and a second flow inside a FlowScopeCoroutine tied to the caller's continuation
 * and context. payload and argument change meaning with the case, so they are held as Object and
 * cast only during collect. collect returns the suspension marker when the inner work suspends and
 * Unit otherwise.
 */
package app.ads.config4;

import app.config4.ConfigFlowLambda;
import app.core.CoroutineUtils;
import base.UnitValue;
import com.google.gson.Gson;
import continuation.Continuation2;
import flow.CombineDefault;
import flow.ValueCollector;
import flow.ValueFlow;
import flowinternal.FlowScopeCoroutine;
import flowinternal.MergedFlowProducer;
import functions.TernaryFunction;
import intrinsics.SuspendState;
import java.lang.reflect.Type;

public final class GsonFlow implements ValueFlow {
    public final Object argument;
    public final int caseIndex;
    public final Object payload;
    public final ValueFlow upstream;

    public GsonFlow(ValueFlow upstream, Object payload, Object argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.upstream = upstream;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final Object collect(ValueCollector collector, Continuation2 continuation) {
        Object unit = UnitValue.INSTANCE;
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // Case 0 parses upstream values with Gson; any other case combines two flows.
        switch (this.caseIndex) {
            // LanviTecConfigLoader uses this case, passing Gson as payload and the target Type as
            // argument.
            case 0: {
                Object collect = upstream.collect(new JsonParsingCollector(collector, (Gson) payload, (Type) argument), continuation);
                return collect == suspended ? collect : unit;
            }
            default: {
                // Here payload must be a ValueFlow and argument a TernaryFunction; a flow built
                // with case 1 but a Gson payload throws ClassCastException only once collected.
                ValueFlow[] flowArr = {upstream, (ValueFlow) payload};
                CombineDefault combineDefault = CombineDefault.INSTANCE;
                ConfigFlowLambda transform = new ConfigFlowLambda((TernaryFunction) argument, null, 5);
                MergedFlowProducer producer = new MergedFlowProducer(null, combineDefault, transform, collector, flowArr);
                FlowScopeCoroutine scope = new FlowScopeCoroutine(continuation, continuation.getContext());
                Object merged = CoroutineUtils.startMerge(scope, scope, producer);
                return merged == suspended ? merged : unit;
            }
        }
    }
}
