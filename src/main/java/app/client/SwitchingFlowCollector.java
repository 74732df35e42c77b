/*
 * Flow that collects its upstream through an ActivityFilter placed in front of the downstream
 * collector, with the StateFixer as the filter's mapper. The result is either the suspension
 * marker passed through or Unit.
 */
package app.client;

import app.flow.collect.FlowAdapter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingFlowCollector implements Flow {
    public final int switchCase;
    public final StateFixer mapper;
    public final Flow upstream;

    /**
     * The FlowAdapter is stored as a plain Flow, and only its collect is used.
     */
    public SwitchingFlowCollector(FlowAdapter flowAdapter, StateFixer stateFixer, int i) {
        this.switchCase = i;
        this.upstream = flowAdapter;
        this.mapper = stateFixer;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation2) {
        Object unit = Unit.INSTANCE;
        // The variant decides which mode the wrapping ActivityFilter runs in
        switch (this.switchCase) {
            case 0:
                Object obj = this.upstream.collect(new ActivityFilter(flowCollector, this.mapper, 0), continuation2);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : unit;
            // Any switchCase other than 0, such as 1 or -5, lands here and uses mode 1.
            default:
                Object obj2 = this.upstream.collect(new ActivityFilter(flowCollector, this.mapper, 1), continuation2);
                return obj2 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj2 : unit;
        }
    }
}
