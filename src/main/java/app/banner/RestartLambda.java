package app.banner;

import app.ads.render.AdRenderUtils;

import common.Unit;

import continuations.ContinuationImpl;

import coroutines.Continuation2;

import functions.BinaryFunction;

/**
 * Restarts the banner cycle on every emission, whatever the Boolean value.
 */
public final class RestartLambda extends ContinuationImpl implements BinaryFunction {
    public final BannerAdController this$0;

    public RestartLambda(BannerAdController bannerAdController, Continuation2 continuation) {
        super(2, continuation);
        this.this$0 = bannerAdController;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new RestartLambda(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A non-Boolean argument throws ClassCastException here.
        return ((RestartLambda) create((Boolean) obj, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AdRenderUtils.throwOnFailure(obj);
        // Both loads run on each call, the ad cycle first, then the post-bid precache.
        this.this$0.loadAdCycle();
        this.this$0.loadPrecacheDalvaVel();
        return Unit.INSTANCE;
    }
}
