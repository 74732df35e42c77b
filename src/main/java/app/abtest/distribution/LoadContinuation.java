/*
 * Continuation for a suspended AbAutoDistributor.distribute call, keeping the resume value, a flag
 * word and two slots for the distributor and its AbConfig.
 */
package app.abtest.distribution;

import autoconfig.AbConfig;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public AbAutoDistributor distributor;
    public AbConfig config;
    public Object result;
    public int stateBits;
    public final AbAutoDistributor this$0;

    public LoadContinuation(AbAutoDistributor abAutoDistributor, Continuation continuation) {
        super(continuation);
        this.this$0 = abAutoDistributor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.stateBits |= Integer.MIN_VALUE;
        // distribute is re-entered with null, null and 0L plus this object; the distributor and
        // config slots are not set anywhere in this class.
        return this.this$0.distribute(null, null, 0L, this);
    }
}
