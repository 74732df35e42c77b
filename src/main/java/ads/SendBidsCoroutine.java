package ads;

import app.ads.impression.ImpressionId;
import app.ads.render.AdRenderUtils;

import com.moloco.sdk.internal.publisher.nativead.i_2;

import Mf.A;
import Xf.p_2;

import hg.E_2;
import hg.O_2;

public final class SendBidsCoroutine extends Sf.i_2 implements p_2 {

    public final MaxBiddingInterstitialLoader owner;
    public final ImpressionId request;
    public Object scope;

    public SendBidsCoroutine(MaxBiddingInterstitialLoader owner, ImpressionId request, Qf.f_2 completion) {
        super(2, completion);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Qf.f_2 create(Object scope, Qf.f_2 completion) {
        SendBidsCoroutine coroutine = new SendBidsCoroutine(owner, request, completion);
        // The scope is kept so that invokeSuspend can hand it to both child tasks.
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation gets a fresh copy carrying its scope, which then runs at once with A.a
        // as the result.
        return ((SendBidsCoroutine) create((E_2) scope, (Qf.f_2) completion)).invokeSuspend(A.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        AdRenderUtils.throwOnFailure(result);
        E_2 scope = (E_2) this.scope;
        MaxBiddingInterstitialLoader loader;
        // The reload continuation is handed over first, on O_2.c, so it is submitted before the
        // load continuation. Only the second call's result is returned.
        i_2.x0(scope, O_2.c, 0, new ReloadContinuation(loader = owner, null), 2);
        return i_2.x0(scope, null, 0, new MaxLoadContinuation(loader, request, null), 3);
    }

}
