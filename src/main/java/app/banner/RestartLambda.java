/*
 * Suspend lambda that restarts the banner ad cycle on every value it receives: the Boolean
 * argument is cast but not kept, so true and false act alike.
 */
package app.banner;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import banner.BannerAdController;

public final class RestartLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BannerAdController this$0;

    public RestartLambda(BannerAdController bannerAdController, Continuation continuation) {
        super(2, continuation);
        this.this$0 = bannerAdController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RestartLambda(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A non-Boolean argument fails this cast with ClassCastException before any load runs.
        return ((RestartLambda) create((Boolean) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The ad cycle load runs before the DalvaVel precache.
        this.this$0.loadAdCycle();
        this.this$0.loadPrecacheDalvaVel();
        return Unit.INSTANCE;
    }
}
