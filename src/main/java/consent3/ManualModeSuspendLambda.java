/*
 * Suspend lambda of two arguments. invoke unboxes its value as a Boolean, so any other argument
 * type throws ClassCastException, but the value does not change the outcome. invoke then builds a
 * fresh lambda bound to the same ConsentManager and runs it. The body acts only when the region
 * source is MANUAL, and it returns Unit in every case.
 */
package consent3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import consent.applies.AppliesProvider;
import consent.applies.ConsentSource;

public final class ManualModeSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ConsentManager owner;

    public ManualModeSuspendLambda(ConsentManager consentManager, Continuation continuation) {
        super(2, continuation);
        this.owner = consentManager;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ManualModeSuspendLambda(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        ((Boolean) value).booleanValue();
        return ((ManualModeSuspendLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the error when the lambda was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(result);
        // Any other region source, for example SERVER, skips region detection entirely.
        if (((AppliesProvider) this.owner.regionProvider).getRegionSource() == ConsentSource.MANUAL) {
            ConsentManager consentManager = this.owner;
            // Passes detectRegion's result on together with an error callback that forwards to
            // RxJavaPlugins.onError and a ServerUpdateAction of variant 1.
            com.moloco.sdk.internal.publisher.nativead.i_2.T0(ConsentManager.detectRegion(consentManager), error -> { io.reactivex.plugins.RxJavaPlugins.onError(error); return Unit.INSTANCE; }, new ServerUpdateAction(consentManager, 1));
        }
        return Unit.INSTANCE;
    }
}
