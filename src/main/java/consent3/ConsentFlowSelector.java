package consent3;

import Mf.A;

import Qf.f_2;

import kg.l_2;
import kg.m_2;

/**
 * Flow that wraps the upstream collector in a different collector depending on variant.
 */
public final class ConsentFlowSelector implements l_2 {

    // Selects which collector wraps the upstream emissions.
    public final int variant;

    public final l_2 upstream;

    public final ConsentManager consentManager;

    public ConsentFlowSelector(l_2 upstream, ConsentManager consentManager, int variant) {
        this.variant = variant;
        this.upstream = upstream;
        this.consentManager = consentManager;
    }

    @Override
    public final Object collect(m_2 collector, f_2 continuation) {
        Object result;
        Object suspended = Rf.a_2.COROUTINE_SUSPENDED;
        Object unit = A.a;
        l_2 upstreamFlow = this.upstream;
        ConsentManager manager = this.consentManager;
        // Variants 0 and 1 pick the two ConsentFlowFilter modes; any other value uses
        // RegionUpdateFlow.
        switch (this.variant) {
            case 0:
                result = upstreamFlow.collect(new ConsentFlowFilter(collector, manager, 0), continuation);
                // A result other than the suspend marker means collection finished, so Unit is
                // returned; the marker itself is passed up unchanged.
                if (result != suspended) {
                    return unit;
                }
                break;
            case 1:
                result = upstreamFlow.collect(new ConsentFlowFilter(collector, manager, 1), continuation);
                if (result != suspended) {
                    return unit;
                }
                break;
            default:
                result = upstreamFlow.collect(new RegionUpdateFlow(collector, manager), continuation);
                if (result != suspended) {
                    return unit;
                }
                break;
        }
        return result;
    }
}
