package consent3;

import Mf.A;

import consent.applies.AppliesProvider;
import consent.applies.ConsentSource;

public final class ManualModeSuspendLambda extends Sf.i_2 implements Xf.p_2 {

    public final ConsentManager owner;

    public ManualModeSuspendLambda(ConsentManager consentManager, Qf.f_2 continuation) {
        super(2, continuation);
        this.owner = consentManager;
    }

    @Override
    public final Qf.f_2 create(Object value, Qf.f_2 continuation) {
        return new ManualModeSuspendLambda(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        ((Boolean) value).booleanValue();
        // The emitted Boolean only triggers a run; its value is not read afterwards.
        return ((ManualModeSuspendLambda) create(value, (Qf.f_2) continuation)).invokeSuspend(A.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ig.b_2.e0(result);
        // Only a manually set region leads to region detection and the follow-up server update
        // action; other sources leave the change ignored.
        if (((AppliesProvider) this.owner.regionProvider).getRegionSource() == ConsentSource.MANUAL) {
            ConsentManager consentManager = this.owner;
            com.moloco.sdk.internal.publisher.nativead.i_2.T0(ConsentManager.detectRegion(consentManager), Hf.b_2.f, new ServerUpdateAction(consentManager, 1));
        }
        return A.a;
    }
}
