/*
 * Flow wrapper that hands collection of an upstream flow to a shared helper, tagged with a case
 * number fixed at construction. collect maps the stored index to a case number through a switch.
 * It then calls the helper with the downstream collector, that number, the upstream flow and the
 * caller's continuation. Finally it reports either suspension or completion.
 */
package app.client;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Each instance is bound to one case number and one upstream flow, and both fields are final.
 */
public final class BuiltinsCaseFlowCollector implements Flow {
    /**
     * Values 0 through 28 reach the helper unchanged. Every other value, negatives and anything
     * above 28 included, falls to the default branch and is sent as 29. For example, 5 gives 5,
     * while 42 or -1 gives 29.
     */
    public final int caseIndex;
    /**
     * Passed to the helper unchanged on every collect.
     */
    public final Flow upstream;

    /**
     * Flow comes first and index second here, the reverse of the field order. There is no range
     * check, so an out-of-range index is only folded into 29 when collect runs.
     */
    public BuiltinsCaseFlowCollector(Flow flow, int i) {
        this.caseIndex = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation2) {
        // Completion value returned when the helper finishes without suspending. Any other
        // non-suspended value the helper returns is dropped in favour of it.
        Object unit = Unit.INSTANCE;
        // Each variant hands its own case index to the shared collect helper
        switch (this.caseIndex) {
            case 0:
                // Returning the COROUTINE_SUSPENDED marker itself tells the calling coroutine to
                // suspend. It is resumed later through continuation2, so this path produces no
                // Unit.
                Object obj = a_2.d(flowCollector, 0, this.upstream, continuation2);
                // Suspension is detected by an identity check against the singleton. Any other
                // object, null included, becomes Unit.
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : unit;
            case 1:
                Object obj2 = a_2.d(flowCollector, 1, this.upstream, continuation2);
                return obj2 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj2 : unit;
            case 2:
                Object obj3 = a_2.d(flowCollector, 2, this.upstream, continuation2);
                return obj3 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj3 : unit;
            case 3:
                Object obj4 = a_2.d(flowCollector, 3, this.upstream, continuation2);
                return obj4 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj4 : unit;
            case 4:
                Object obj5 = a_2.d(flowCollector, 4, this.upstream, continuation2);
                return obj5 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj5 : unit;
            case 5:
                Object obj6 = a_2.d(flowCollector, 5, this.upstream, continuation2);
                return obj6 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj6 : unit;
            case 6:
                Object obj7 = a_2.d(flowCollector, 6, this.upstream, continuation2);
                return obj7 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj7 : unit;
            case 7:
                Object obj8 = a_2.d(flowCollector, 7, this.upstream, continuation2);
                return obj8 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj8 : unit;
            case 8:
                Object obj9 = a_2.d(flowCollector, 8, this.upstream, continuation2);
                return obj9 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj9 : unit;
            case 9:
                Object obj10 = a_2.d(flowCollector, 9, this.upstream, continuation2);
                return obj10 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj10 : unit;
            case 10:
                Object obj11 = a_2.d(flowCollector, 10, this.upstream, continuation2);
                return obj11 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj11 : unit;
            case 11:
                Object obj12 = a_2.d(flowCollector, 11, this.upstream, continuation2);
                return obj12 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj12 : unit;
            case 12:
                Object obj13 = a_2.d(flowCollector, 12, this.upstream, continuation2);
                return obj13 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj13 : unit;
            case 13:
                Object obj14 = a_2.d(flowCollector, 13, this.upstream, continuation2);
                return obj14 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj14 : unit;
            case 14:
                Object obj15 = a_2.d(flowCollector, 14, this.upstream, continuation2);
                return obj15 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj15 : unit;
            case 15:
                Object obj16 = a_2.d(flowCollector, 15, this.upstream, continuation2);
                return obj16 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj16 : unit;
            case 16:
                Object obj17 = a_2.d(flowCollector, 16, this.upstream, continuation2);
                return obj17 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj17 : unit;
            case 17:
                Object obj18 = a_2.d(flowCollector, 17, this.upstream, continuation2);
                return obj18 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj18 : unit;
            case 18:
                Object obj19 = a_2.d(flowCollector, 18, this.upstream, continuation2);
                return obj19 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj19 : unit;
            case 19:
                Object obj20 = a_2.d(flowCollector, 19, this.upstream, continuation2);
                return obj20 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj20 : unit;
            case 20:
                Object obj21 = a_2.d(flowCollector, 20, this.upstream, continuation2);
                return obj21 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj21 : unit;
            case 21:
                Object obj22 = a_2.d(flowCollector, 21, this.upstream, continuation2);
                return obj22 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj22 : unit;
            case 22:
                Object obj23 = a_2.d(flowCollector, 22, this.upstream, continuation2);
                return obj23 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj23 : unit;
            case 23:
                Object obj24 = a_2.d(flowCollector, 23, this.upstream, continuation2);
                return obj24 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj24 : unit;
            case 24:
                Object obj25 = a_2.d(flowCollector, 24, this.upstream, continuation2);
                return obj25 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj25 : unit;
            case 25:
                Object obj26 = a_2.d(flowCollector, 25, this.upstream, continuation2);
                return obj26 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj26 : unit;
            case 26:
                Object obj27 = a_2.d(flowCollector, 26, this.upstream, continuation2);
                return obj27 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj27 : unit;
            case 27:
                Object obj28 = a_2.d(flowCollector, 27, this.upstream, continuation2);
                return obj28 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj28 : unit;
            case 28:
                Object obj29 = a_2.d(flowCollector, 28, this.upstream, continuation2);
                return obj29 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj29 : unit;
            // Catches every index not matched above. With caseIndex 29 or 1000 the helper still
            // receives 29, so the helper's case 29 serves as the fallback for any out-of-range
            // value.
            default:
                Object obj30 = a_2.d(flowCollector, 29, this.upstream, continuation2);
                return obj30 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj30 : unit;
        }
    }
}
