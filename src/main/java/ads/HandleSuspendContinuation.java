/*
 * Suspension frame for MaxBiddingInterstitialLoader.runBidding$program. It stores the value it is
 * resumed with, marks its state word, and re-enters runBidding$program with itself, so the loader
 * can continue from the saved state.
 */
package ads;

public final class HandleSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MaxBiddingInterstitialLoader owner;
    public MaxBiddingInterstitialLoader handler;
    public Object result;
    public int state;

    public HandleSuspendContinuation(MaxBiddingInterstitialLoader owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the call as a resumption
        state |= (1 << 31);
        return owner.runBidding$program(null, this);
    }

}
