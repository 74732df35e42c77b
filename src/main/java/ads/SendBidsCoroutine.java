package ads;

import app.ads.impression.ImpressionId;

import com.moloco.sdk.internal.publisher.nativead.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class SendBidsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MaxBiddingInterstitialLoader owner;
    public final ImpressionId request;
    public Object scope;

    public SendBidsCoroutine(MaxBiddingInterstitialLoader owner, ImpressionId request, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        SendBidsCoroutine coroutine = new SendBidsCoroutine(owner, request, completion);
        // The scope is kept so that invokeSuspend can hand it to both child tasks.
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation gets a fresh copy carrying its scope, which then runs at once with Unit
        // as the result.
        return ((SendBidsCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        MaxBiddingInterstitialLoader loader = owner;
        // The reload continuation is handed over first, on Dispatchers.Default, so it is submitted before the
        // load continuation. Only the second call's result is returned.
        i_2.x0(scope, Dispatchers.getDefault(), 0, (s, c) -> ReloadContinuationKt.reloadContinuation((CoroutineScope) s, loader, c), 2);
        return i_2.x0(scope, null, 0, (s, c) -> MaxLoadContinuationKt.maxLoadContinuation((CoroutineScope) s, loader, request, c), 3);
    }

}
