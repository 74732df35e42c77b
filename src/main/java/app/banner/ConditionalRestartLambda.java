/*
 * Suspend lambda that restarts the banner ad cycle only for the code 101. Invoke copies the int
 * into a fresh instance through create, then runs invokeSuspend on it; any other value, such as
 * 202, returns Unit without touching the controller.
 */
package app.banner;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import banner.BannerAdController;

public final class ConditionalRestartLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int I$0;
    public final BannerAdController this$0;

    public ConditionalRestartLambda(BannerAdController bannerAdController, Continuation continuation) {
        super(2, continuation);
        this.this$0 = bannerAdController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConditionalRestartLambda conditionalRestartLambda = new ConditionalRestartLambda(this.this$0, continuation);
        // The argument must be a Number; its int value is kept in I$0 for invokeSuspend to test.
        conditionalRestartLambda.I$0 = ((Number) obj).intValue();
        return conditionalRestartLambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ConditionalRestartLambda) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if this step was resumed with a failure, so neither load runs.
        ResultKt.throwOnFailure(obj);
        if (this.I$0 == 101) {
            // The ad cycle load runs before the DalvaVel precache.
            this.this$0.loadAdCycle();
            this.this$0.loadPrecacheDalvaVel();
        }
        return Unit.INSTANCE;
    }
}
