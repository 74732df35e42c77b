package app.abtest.distribution;

import app.abtest.config.AbConfig;
import runtime.coroutines.Continuation2;
import runtime.coroutines.jvm.ContinuationImpl;

/**
 * Holds the state of one suspended AbAutoDistributor.load call; result receives the value the call
 * resumes with.
 */
public final class LoadContinuation extends ContinuationImpl {
    public AbAutoDistributor distributor;
    public AbConfig config;
    public Object result;
    /**
     * The high bit marks a resumed call; the lower bits are left to the suspend function.
     */
    public int stateBits;
    public final AbAutoDistributor this$0;

    public LoadContinuation(AbAutoDistributor abAutoDistributor, Continuation2 continuation) {
        super(continuation);
        this.this$0 = abAutoDistributor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.stateBits |= Integer.MIN_VALUE;
        return AbAutoDistributor.load$suspendImpl(this.this$0, null, null, 0L, this);
    }
}
