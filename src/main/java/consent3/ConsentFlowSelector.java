/*
 * Flow that picks the wrapper for its downstream collector by variant. Variants 0 and 1 use
 * ConsentFlowFilter with that same variant, and any other value uses RegionUpdateFlow. Each
 * wrapper gets the ConsentManager, and upstream is collected into it.
 */
package consent3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConsentFlowSelector implements Flow<Object> {

    // Selects which collector wraps the upstream emissions.
    public final int variant;

    public final Flow<Object> upstream;

    public final ConsentManager consentManager;

    /**
     * Any variant other than 0 or 1, such as 2 or -1, reaches the RegionUpdateFlow case.
     */
    public ConsentFlowSelector(Flow<?> upstream, ConsentManager consentManager, int variant) {
        this.variant = variant;
        this.upstream = (Flow<Object>) upstream;
        this.consentManager = consentManager;
    }

    @Override
    public final Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        Object result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object unit = Unit.INSTANCE;
        Flow<Object> upstreamFlow = this.upstream;
        FlowCollector downstream = collector;
        ConsentManager manager = this.consentManager;
        switch (this.variant) {
            case 0:
                result = upstreamFlow.collect(new ConsentFlowFilter(downstream, manager, 0), continuation);
                // Any value other than the suspended marker means collection finished without
                // suspending, so Unit is returned. The marker falls through and is returned, so
                // the caller suspends as well.
                if (result != suspended) {
                    return unit;
                }
                break;
            case 1:
                result = upstreamFlow.collect(new ConsentFlowFilter(downstream, manager, 1), continuation);
                if (result != suspended) {
                    return unit;
                }
                break;
            default:
                result = upstreamFlow.collect(new RegionUpdateFlow(downstream, manager), continuation);
                if (result != suspended) {
                    return unit;
                }
                break;
        }
        return result;
    }
}
